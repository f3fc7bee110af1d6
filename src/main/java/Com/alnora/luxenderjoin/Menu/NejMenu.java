/*
 * Builds the 27-slot main menu titled "Nej Menu". It holds three coloured concrete buttons, each
 * of which the listener maps to a submenu by slot and material. Slot 22 shows the current message
 * format as a dye button, chosen from two config flags that the listener's toggle keeps as
 * opposites. Whatever sits in slot 22 is what the player clicks to switch the format.
 */
package Com.alnora.luxenderjoin.Menu;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class NejMenu {


    private static final MiniMessage miniMessage = MiniMessage.miniMessage();

    public static Inventory createNejMenu(JavaPlugin plugin) {
        Inventory inventory = Bukkit.createInventory(null, 27,
                miniMessage.deserialize("<gold>Nej Menu</gold>"));

        // First Join Message button
        ItemStack firstJoinButton = createButton(Material.GREEN_CONCRETE, "<green>First Join Message</green>");
        // Each slot and material pair (10 green, 13 blue, 16 red) must match what the listener
        // checks, or that button stops opening its submenu.
        inventory.setItem(10, firstJoinButton);

        // Join Message button
        ItemStack joinButton = createButton(Material.BLUE_CONCRETE, "<blue>Join Message</blue>");
        inventory.setItem(13, joinButton);

        // Leave Message button
        ItemStack leaveButton = createButton(Material.RED_CONCRETE, "<red>Leave Message</red>");
        inventory.setItem(16, leaveButton);

        // Both flags are read on their own. The minimessages flag defaults to true and
        // standordmessages defaults to false, so with neither key present the menu shows
        // MiniMessages.
        boolean useMinimessages = plugin.getConfig().getBoolean("Messages.minimessages", true);
        boolean standordMessages = plugin.getConfig().getBoolean("Messages.standordmessages", false);
        String currentMessageType = useMinimessages ? "MiniMessages" : "Standard";

        // Message type button shown while MiniMessages are enabled
        if (useMinimessages) {
            ItemStack changeMessageTypes = createButton(Material.BLUE_DYE, "<yellow>Current Message Type: <white>" + currentMessageType);
            inventory.setItem(22, changeMessageTypes);
        }
        // Message type button shown while standard messages are enabled
        if (standordMessages) {
            ItemStack currentTypeButton = createButton(Material.PURPLE_DYE, "<yellow>Current Message Type: <white>" + currentMessageType);
            inventory.setItem(22, currentTypeButton);
        }


        return inventory;
    }

    /**
     * Names the item with a parsed MiniMessage string. If the material has no meta, the item is
     * returned without a name.
     */
    private static ItemStack createButton(Material material, String displayName) {
        ItemStack button = new ItemStack(material);
        ItemMeta meta = button.getItemMeta();
        if (meta != null) {
            meta.displayName(miniMessage.deserialize(displayName));
            button.setItemMeta(meta);
        }
        return button;
    }
}
