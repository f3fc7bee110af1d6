/*
 * Routes clicks in the plugin's 27-slot chest menus, which it recognises only by their plain-text
 * titles. In the main menu it opens one of three submenus, or flips the message format between
 * MiniMessage and standard, saving and reloading the config and then reopening the main menu. In a
 * submenu, the confirm button reloads the config. The edit buttons close the menu, print the
 * current value with instructions, and record in the shared static editingMode map, keyed by
 * player UUID, which value the player is about to type. This class only adds entries to
 * editingMode and never removes them.
 */
package Com.alnora.luxenderjoin.Listener;

import Com.alnora.luxenderjoin.Menu.FirstJoinMessageMenu;
import Com.alnora.luxenderjoin.Menu.JoinMessageMenu;
import Com.alnora.luxenderjoin.Menu.LeaveMessageMenu;
import Com.alnora.luxenderjoin.Menu.NejMenu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MenuListener implements Listener {


    /**
     * One shared parser turns every MiniMessage tag string below into a chat component.
     */
    private static final MiniMessage miniMessage = MiniMessage.miniMessage();

    private final JavaPlugin plugin;
    /**
     * Maps a player's UUID to one of six edit keys, such as "FIRST_JOIN_PREFIX" or "LEAVE_BODY". A
     * later put for the same player replaces the earlier key, so each player holds at most one
     * pending edit.
     */
    public static final Map<UUID, String> editingMode = new HashMap<>();

    public MenuListener(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Serialising to plain text strips the tags, so the main menu's "<gold>Nej Menu</gold>"
        // title compares as "Nej Menu". The checks below match by substring, so any inventory
        // whose title contains these words is handled here.
        String title = PlainTextComponentSerializer.plainText().serialize(event.getView().title());

        // Handle Nej Menu clicks
        if (title.contains("Nej Menu")) {
            // Cancelling stops the player from taking or moving the button items.
            event.setCancelled(true);

            Player player = (Player) event.getWhoClicked();
            ItemStack clicked = event.getCurrentItem();

            // Empty slots and clicks that hit no item give null or AIR and are ignored.
            if (clicked == null || clicked.getType() == Material.AIR) return;

            // First Join Message button (slot 10)
            if (event.getRawSlot() == 10 && clicked.getType() == Material.GREEN_CONCRETE) {
                player.openInventory(FirstJoinMessageMenu.createMenu(plugin));
                return;
            }

            // Join Message button (slot 13)
            if (event.getRawSlot() == 13 && clicked.getType() == Material.BLUE_CONCRETE) {
                player.openInventory(JoinMessageMenu.createMenu(plugin));
                return;
            }

            // Leave Message button (slot 16)
            if (event.getRawSlot() == 16 && clicked.getType() == Material.RED_CONCRETE) {
                player.openInventory(LeaveMessageMenu.createMenu(plugin));
                return;
            }

            // Message type toggle button (slot 22) - switches between MiniMessages and Standard
            if (event.getRawSlot() == 22) {
                // A missing key counts as true. For example, true is stored back as
                // minimessages=false and standordmessages=true, the player is told "Standard", and
                // the next click reverses both values.
                boolean useMinimessages = plugin.getConfig().getBoolean("Messages.minimessages", true);
                plugin.getConfig().set("Messages.minimessages", !useMinimessages);
                plugin.getConfig().set("Messages.standordmessages", useMinimessages);
                // The config is saved before it is reloaded, so the reload reads the new values
                // back from disk instead of losing them.
                plugin.saveConfig();
                plugin.reloadConfig();

                String newType = useMinimessages ? "Standard" : "MiniMessages";
                player.sendMessage(miniMessage.deserialize("<green>Message type switched to: <white>" + newType + "</white></green>"));

                // Refresh the Nej Menu to show updated button
                player.openInventory(NejMenu.createNejMenu(plugin));
                return;
            }
        }

        // Handle sub-menu clicks (edit prefix/body and confirm)
        if (title.contains("First Join Message") || title.contains("Join Message") || title.contains("Leave Message")) {
            event.setCancelled(true);

            Player player = (Player) event.getWhoClicked();
            ItemStack clicked = event.getCurrentItem();

            if (clicked == null || clicked.getType() == Material.AIR) return;

            // Confirm button (slot 22)
            if (event.getRawSlot() == 22 && clicked.getType() == Material.GREEN_CONCRETE) {
                player.closeInventory();

                // Reload plugin config from disk
                plugin.reloadConfig();
                player.sendMessage(miniMessage.deserialize("<green>✓ Config reloaded successfully!</green>"));
                return;
            }

            // Handle prefix/body editing clicks
            handleSubMenuClick(event.getRawSlot(), player, title);
        }
    }

    /**
     * Chooses the submenu by title, with slot 11 editing the prefix and slot 15 editing the body.
     * "First Join Message" must be tested before "Join Message", because the shorter phrase also
     * matches the first-join title. Each branch closes the menu, stores the edit key, and prints
     * the current value framed by separator lines.
     */
    private void handleSubMenuClick(int slot, Player player, String title) {
        boolean useMinimessages = plugin.getConfig().getBoolean("Messages.minimessages", true);

        // Formatting instructions depending on the configured message type
        String formatInstructions = useMinimessages
            ? "<yellow>Please use MiniMessage format to create the prefix.</yellow>\n<aqua>Click here for documentation: <click:open_url:'https://docs.advntr.dev/minimessage/format.html'><u>MiniMessage Docs</u></click></aqua>"
            : "<yellow>Please use standard message format with & color codes (e.g., &7[&6&lJoin&7]).</yellow>";

        // First Join Message submenu
        if (title.contains("First Join Message")) {
            if (slot == 11) {
                // Edit prefix
                player.closeInventory();
                editingMode.put(player.getUniqueId(), "FIRST_JOIN_PREFIX");

                // The fallback prefix depends on the format mode. With MiniMessage off, the
                // default "&7[&6&lFirstJoin&7] " is printed through MiniMessage, so its & codes
                // show as literal text.
                String currentPrefix = plugin.getConfig().getString("Messages.First_join_prefix",
                        useMinimessages ? "<gray>[<gold><bold>FirstJoin</bold></gold>]</gray> " : "&7[&6&lFirstJoin&7] ");
                player.sendMessage(miniMessage.deserialize("<green>===================================</green>"));
                player.sendMessage(miniMessage.deserialize(formatInstructions));
                player.sendMessage(miniMessage.deserialize("<gray>Current prefix: <reset>" + currentPrefix));
                player.sendMessage(miniMessage.deserialize("<yellow>Type in the new first join prefix in chat:</yellow>"));
                player.sendMessage(miniMessage.deserialize("<green>===================================</green>"));
            } else if (slot == 15) {
                // Edit body
                player.closeInventory();
                editingMode.put(player.getUniqueId(), "FIRST_JOIN_BODY");

                // The body fallback is the same in both modes and contains the %player%
                // placeholder that the tip below refers to.
                String currentBody = plugin.getConfig().getString("Messages.First_Join_Message", "Welcome to the server, %player%!");
                player.sendMessage(miniMessage.deserialize("<green>===================================</green>"));
                player.sendMessage(miniMessage.deserialize(formatInstructions));
                player.sendMessage(miniMessage.deserialize("<gray>Current body: <reset>" + currentBody));
                player.sendMessage(miniMessage.deserialize("<yellow>Type in the new first join message body in chat:</yellow>"));
                player.sendMessage(miniMessage.deserialize("<gold>Tip: Use %player% as a placeholder for the player name</gold>"));
                player.sendMessage(miniMessage.deserialize("<green>===================================</green>"));
            }
        }
        // Join Message submenu
        else if (title.contains("Join Message")) {
            if (slot == 11) {
                // Edit prefix
                player.closeInventory();
                editingMode.put(player.getUniqueId(), "JOIN_PREFIX");

                // The join keys are "Messages.Join_prefix" and "Messages.JoinMessage", which are
                // named differently from the first-join keys. Each key must be spelled exactly as
                // written here.
                String currentPrefix = plugin.getConfig().getString("Messages.Join_prefix",
                        useMinimessages ? "<gray>[<gold><bold>Join</bold></gold>]</gray> " : "&7[&6&lJoin&7] ");
                player.sendMessage(miniMessage.deserialize("<green>===================================</green>"));
                player.sendMessage(miniMessage.deserialize(formatInstructions));
                player.sendMessage(miniMessage.deserialize("<gray>Current prefix: <reset>" + currentPrefix));
                player.sendMessage(miniMessage.deserialize("<yellow>Type in the new join prefix in chat:</yellow>"));
                player.sendMessage(miniMessage.deserialize("<green>===================================</green>"));
            } else if (slot == 15) {
                // Edit body
                player.closeInventory();
                editingMode.put(player.getUniqueId(), "JOIN_BODY");

                String currentBody = plugin.getConfig().getString("Messages.JoinMessage", "Welcome to the server, %player%!");
                player.sendMessage(miniMessage.deserialize("<green>===================================</green>"));
                player.sendMessage(miniMessage.deserialize(formatInstructions));
                player.sendMessage(miniMessage.deserialize("<gray>Current body: <reset>" + currentBody));
                player.sendMessage(miniMessage.deserialize("<yellow>Type in the new join message body in chat:</yellow>"));
                player.sendMessage(miniMessage.deserialize("<gold>Tip: Use %player% as a placeholder for the player name</gold>"));
                player.sendMessage(miniMessage.deserialize("<green>===================================</green>"));
            }
        }
        // Leave Message submenu
        else if (title.contains("Leave Message")) {
            if (slot == 11) {
                // Edit prefix
                player.closeInventory();
                editingMode.put(player.getUniqueId(), "LEAVE_PREFIX");

                // Leave messages use the "Quit" key names, "Messages.Quit_prefix" and
                // "Messages.QuitMessage", even though the menu calls them Leave.
                String currentPrefix = plugin.getConfig().getString("Messages.Quit_prefix",
                        useMinimessages ? "<gray>[<gold><bold>Quit</bold></gold>]</gray> " : "&7[&6&lQuit&7] ");
                player.sendMessage(miniMessage.deserialize("<green>===================================</green>"));
                player.sendMessage(miniMessage.deserialize(formatInstructions));
                player.sendMessage(miniMessage.deserialize("<gray>Current prefix: <reset>" + currentPrefix));
                player.sendMessage(miniMessage.deserialize("<yellow>Type in the new leave prefix in chat:</yellow>"));
                player.sendMessage(miniMessage.deserialize("<green>===================================</green>"));
            } else if (slot == 15) {
                // Edit body
                player.closeInventory();
                editingMode.put(player.getUniqueId(), "LEAVE_BODY");

                String currentBody = plugin.getConfig().getString("Messages.QuitMessage", "Goodbye, %player%!");
                player.sendMessage(miniMessage.deserialize("<green>===================================</green>"));
                player.sendMessage(miniMessage.deserialize(formatInstructions));
                player.sendMessage(miniMessage.deserialize("<gray>Current body: <reset>" + currentBody));
                player.sendMessage(miniMessage.deserialize("<yellow>Type in the new leave message body in chat:</yellow>"));
                player.sendMessage(miniMessage.deserialize("<gold>Tip: Use %player% as a placeholder for the player name</gold>"));
                player.sendMessage(miniMessage.deserialize("<green>===================================</green>"));
            }
        }
    }
}
