/*
 * Captures the next chat line from a player who has a pending menu edit and stores it as one of
 * six join, first-join or leave message settings. MenuListener.editingMode links the two: a
 * player's UUID maps to an edit mode, and while that entry exists, their chat is taken as input
 * instead of being broadcast. After saving the config and echoing the new value, the handler
 * removes the entry and reopens the matching editor menu. Players without an entry are not
 * affected.
 */
package Com.alnora.luxenderjoin.Listener;

import Com.alnora.luxenderjoin.Menu.FirstJoinMessageMenu;
import Com.alnora.luxenderjoin.Menu.JoinMessageMenu;
import Com.alnora.luxenderjoin.Menu.LeaveMessageMenu;
import Com.alnora.luxenderjoin.utils.Utilitys;

import io.papermc.paper.event.player.AsyncChatEvent;

import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatListener implements Listener {
    private final JavaPlugin plugin;
    /**
     * One shared MiniMessage parser renders the feedback lines, which use MiniMessage tags even
     * when the config selects & colour codes.
     */
    private final MiniMessage miniMessage = MiniMessage.miniMessage();

    public ChatListener(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerChat(AsyncChatEvent event) {
        Player player = event.getPlayer();
        // The chat component is flattened to plain text, so whatever the player typed is kept
        // character for character. For example, "<red>Hi" is stored with the tag as literal text
        // and is parsed only when the message is shown later.
        String message = PlainTextComponentSerializer.plainText().serialize(event.message());
        // The format flag is read on every chat event, so it decides whether the echoed value
        // below is rendered with MiniMessage or & colour codes.
        boolean useMinimessages = plugin.getConfig().getBoolean("Messages.minimessages", true);

        // Only players with a pending edit entry are intercepted; everyone else's chat goes
        // through untouched.
        if (MenuListener.editingMode.containsKey(player.getUniqueId())) {
            // Cancelling keeps the typed setting text out of public chat.
            event.setCancelled(true);

            String editMode = MenuListener.editingMode.get(player.getUniqueId());

            // If the stored mode matches no case, the chat line is still cancelled but the entry
            // is not removed, so that player's following lines keep being swallowed.
            switch (editMode) {
                case "FIRST_JOIN_PREFIX":
                    // The config is written to disk straight away, so the new value survives a
                    // restart. Removing the entry afterwards ends the capture, so the player's
                    // next chat line is normal again.
                    plugin.getConfig().set("Messages.First_join_prefix", message);
                    plugin.saveConfig();
                    MenuListener.editingMode.remove(player.getUniqueId());
                    player.sendMessage(miniMessage.deserialize("<green>First Join Message prefix updated successfully!</green>"));
                    if (useMinimessages) {
                        // <reset> clears the yellow label style so the echoed value shows with its
                        // own formatting.
                        player.sendMessage(miniMessage.deserialize("<yellow>New prefix: <reset>" + message));
                    } else {
                        // In legacy mode the typed text is passed through Utilitys.color, and then
                        // the whole line is passed through it again together with the label.
                        player.sendMessage(Utilitys.color("&eNew prefix: &r" + Utilitys.color(message)));
                    }
                    // Chat events arrive asynchronously, and opening an inventory has to happen on
                    // the main server thread. runTask schedules the reopen there.
                    Bukkit.getScheduler().runTask(plugin, () -> player.openInventory(FirstJoinMessageMenu.createMenu(plugin)));
                    break;

                case "FIRST_JOIN_BODY":
                    plugin.getConfig().set("Messages.First_Join_Message", message);
                    plugin.saveConfig();
                    MenuListener.editingMode.remove(player.getUniqueId());
                    player.sendMessage(miniMessage.deserialize("<green>First Join Message body updated successfully!</green>"));
                    if (useMinimessages) {
                        player.sendMessage(miniMessage.deserialize("<yellow>New body: <reset>" + message));
                        // Only the preview replaces %player%; the stored value keeps the
                        // placeholder. For example, "Hi %player%" typed by Steve previews as "Hi
                        // Steve".
                        player.sendMessage(miniMessage.deserialize("<gray>Preview: <reset>" + message.replace("%player%", player.getName())));
                    } else {
                        player.sendMessage(Utilitys.color("&eNew body: &r" + Utilitys.color(message)));
                        player.sendMessage(Utilitys.color("&7Preview: &r" + Utilitys.color(message.replace("%player%", player.getName()))));
                    }
                    Bukkit.getScheduler().runTask(plugin, () -> player.openInventory(FirstJoinMessageMenu.createMenu(plugin)));
                    break;

                // Each config key written here must match the key JoinLeaveListener reads. Note
                // the casing differs between keys, such as Join_prefix versus JoinMessage.
                case "JOIN_PREFIX":
                    plugin.getConfig().set("Messages.Join_prefix", message);
                    plugin.saveConfig();
                    MenuListener.editingMode.remove(player.getUniqueId());
                    player.sendMessage(miniMessage.deserialize("<green>Join Message prefix updated successfully!</green>"));
                    if (useMinimessages) {
                        player.sendMessage(miniMessage.deserialize("<yellow>New prefix: <reset>" + message));
                    } else {
                        player.sendMessage(Utilitys.color("&eNew prefix: &r" + Utilitys.color(message)));
                    }
                    Bukkit.getScheduler().runTask(plugin, () -> player.openInventory(JoinMessageMenu.createMenu(plugin)));
                    break;

                case "JOIN_BODY":
                    plugin.getConfig().set("Messages.JoinMessage", message);
                    plugin.saveConfig();
                    MenuListener.editingMode.remove(player.getUniqueId());
                    player.sendMessage(miniMessage.deserialize("<green>Join Message body updated successfully!</green>"));
                    if (useMinimessages) {
                        player.sendMessage(miniMessage.deserialize("<yellow>New body: <reset>" + message));
                        player.sendMessage(miniMessage.deserialize("<gray>Preview: <reset>" + message.replace("%player%", player.getName())));
                    } else {
                        player.sendMessage(Utilitys.color("&eNew body: &r" + Utilitys.color(message)));
                        player.sendMessage(Utilitys.color("&7Preview: &r" + Utilitys.color(message.replace("%player%", player.getName()))));
                    }
                    Bukkit.getScheduler().runTask(plugin, () -> player.openInventory(JoinMessageMenu.createMenu(plugin)));
                    break;

                // Leave edits are stored under the Quit_* and QuitMessage keys, which
                // JoinLeaveListener reads for quit messages.
                case "LEAVE_PREFIX":
                    plugin.getConfig().set("Messages.Quit_prefix", message);
                    plugin.saveConfig();
                    MenuListener.editingMode.remove(player.getUniqueId());
                    player.sendMessage(miniMessage.deserialize("<green>Leave Message prefix updated successfully!</green>"));
                    if (useMinimessages) {
                        player.sendMessage(miniMessage.deserialize("<yellow>New prefix: <reset>" + message));
                    } else {
                        player.sendMessage(Utilitys.color("&eNew prefix: &r" + Utilitys.color(message)));
                    }
                    Bukkit.getScheduler().runTask(plugin, () -> player.openInventory(LeaveMessageMenu.createMenu(plugin)));
                    break;

                case "LEAVE_BODY":
                    plugin.getConfig().set("Messages.QuitMessage", message);
                    plugin.saveConfig();
                    MenuListener.editingMode.remove(player.getUniqueId());
                    player.sendMessage(miniMessage.deserialize("<green>Leave Message body updated successfully!</green>"));
                    if (useMinimessages) {
                        player.sendMessage(miniMessage.deserialize("<yellow>New body: <reset>" + message));
                        player.sendMessage(miniMessage.deserialize("<gray>Preview: <reset>" + message.replace("%player%", player.getName())));
                    } else {
                        player.sendMessage(Utilitys.color("&eNew body: &r" + Utilitys.color(message)));
                        player.sendMessage(Utilitys.color("&7Preview: &r" + Utilitys.color(message.replace("%player%", player.getName()))));
                    }
                    Bukkit.getScheduler().runTask(plugin, () -> player.openInventory(LeaveMessageMenu.createMenu(plugin)));
                    break;
            }
        }
    }
}
