/*
 * Builds the 27-slot join submenu with paper edit buttons at slots 11 and 15 and a green concrete
 * confirm button at slot 22. The listener finds this menu by its "Join Message" title text and
 * acts on exactly these slot numbers. It requires GREEN_CONCRETE at slot 22 before treating that
 * click as confirm, so the title, slots and confirm material must all stay in step with the
 * listener.
 */
package Com.alnora.luxenderjoin.Menu;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class JoinMessageMenu {


    private static final MiniMessage miniMessage = MiniMessage.miniMessage();

    public static Inventory createMenu(JavaPlugin plugin) {
        // The inventory has no holder, so the plain title "Join Message" is the only thing that
        // identifies it.
        Inventory inventory = Bukkit.createInventory(null, 27,
                miniMessage.deserialize("<blue>Join Message</blue>"));

        // Edit Prefix button
        ItemStack editPrefix = createButton(Material.PAPER, "<yellow>Edit Prefix</yellow>");
        inventory.setItem(11, editPrefix);

        // Edit Body button
        ItemStack editBody = createButton(Material.PAPER, "<yellow>Edit Body Text</yellow>");
        inventory.setItem(15, editBody);

        // Confirm button
        ItemStack confirmButton = createButton(Material.GREEN_CONCRETE, "<green>Confirm & Reload Config</green>");
        inventory.setItem(22, confirmButton);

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
