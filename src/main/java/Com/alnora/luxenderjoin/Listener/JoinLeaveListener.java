/*
 * Sets the broadcast join and quit messages from configured prefix and body strings, and notifies
 * admins on join when a newer plugin version exists. Each event builds prefix plus body,
 * substitutes the player's name and hands the result to Utilitys for conversion into a Component.
 * The update notice shares the latest-version cache held by LuxEnderJoin. If nothing is cached
 * yet, it fetches the version asynchronously, stores it and sends the notice on the main thread.
 */
package Com.alnora.luxenderjoin.Listener;

import Com.alnora.luxenderjoin.LuxEnderJoin;
import Com.alnora.luxenderjoin.utils.UpdateChecker;
import Com.alnora.luxenderjoin.utils.Utilitys;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class JoinLeaveListener implements Listener {
    private final JavaPlugin plugin;
    private final MiniMessage miniMessage;

    public JoinLeaveListener(JavaPlugin plugin) {
        this.plugin = plugin;
        this.miniMessage = MiniMessage.miniMessage();
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        boolean useMinimessages = plugin.getConfig().getBoolean("Messages.minimessages", true);

        // hasPlayedBefore is false only on a player's first join. That case sets the first-join
        // message and returns early, so the regular join message never replaces it.
        if (!player.hasPlayedBefore()) {
            // The fallback prefix is chosen in the active format, so it renders correctly when the
            // config key is absent.
            String defaultPrefix = useMinimessages 
                ? "<gray>[<gold><bold>FirstJoin</bold></gold>]</gray> "
                : "&7[&6&lFirstJoin&7] ";
            String prefix = plugin.getConfig().getString("Messages.First_join_prefix", defaultPrefix);
            String message = plugin.getConfig().getString("Messages.First_Join_Message", "Welcome to the server, %player%!");
            // %player% is replaced after concatenating, so it also works inside the prefix. For
            // example, "[Join] " + "Welcome, %player%!" for Alex becomes "[Join] Welcome, Alex!".
            String formattedMessage = (prefix + message).replace("%player%", player.getName());

            Component component = Utilitys.messageToComponentWithPlaceholders(player, formattedMessage, useMinimessages);
            event.joinMessage(component);

            checkAndNotifyUpdate(player, useMinimessages);
            return;
        }

        // Returning players see the update notice before their join message is set. The order
        // doesn't matter, because the notice is a private message, not part of the event.
        checkAndNotifyUpdate(player, useMinimessages);

        String defaultPrefix = useMinimessages 
            ? "<gray>[<gold><bold>Join</bold></gold>]</gray> "
            : "&7[&6&lJoin&7] ";
        String prefix = plugin.getConfig().getString("Messages.Join_prefix", defaultPrefix);
        String message = plugin.getConfig().getString("Messages.JoinMessage", "Welcome to the server, %player%!");
        String formattedMessage = (prefix + message).replace("%player%", player.getName());

        Component component = Utilitys.messageToComponentWithPlaceholders(player, formattedMessage, useMinimessages);
        event.joinMessage(component);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        boolean useMinimessages = plugin.getConfig().getBoolean("Messages.minimessages", true);

        String defaultPrefix = useMinimessages 
            ? "<gray>[<gold><bold>Quit</bold></gold>]</gray> "
            : "&7[&6&lQuit&7] ";
        // Quit messages use the same build steps as joins, reading the keys that ChatListener
        // writes for leave edits.
        String prefix = plugin.getConfig().getString("Messages.Quit_prefix", defaultPrefix);
        String message = plugin.getConfig().getString("Messages.QuitMessage", "Goodbye, %player%!");
        String formattedMessage = (prefix + message).replace("%player%", player.getName());

        Component component = Utilitys.messageToComponentWithPlaceholders(player, formattedMessage, useMinimessages);
        event.quitMessage(component);
    }

    /**
     * The cast works because LuxEnderJoin registers this listener with itself as the plugin. A
     * null cached version triggers one fetch, whose result is stored for later joins. A null fetch
     * result sends nothing.
     */
    private void checkAndNotifyUpdate(Player player, boolean useMinimessages) {
        if (!hasUpdatePermission(player)) {
            return;
        }

        LuxEnderJoin luxPlugin = (LuxEnderJoin) plugin;
        UpdateChecker updateChecker = luxPlugin.getUpdateChecker();

        String latestVersion = luxPlugin.getLatestVersion();
        if (latestVersion == null) {
            updateChecker.getVersion(version -> {
                if (version == null) {
                    return;
                }

                luxPlugin.setLatestVersion(version);
                // The notice is sent through runTask so it runs on the main server thread,
                // whichever thread delivered the fetch result.
                Bukkit.getScheduler().runTask(plugin, () -> sendUpdateMessage(player, useMinimessages, updateChecker, version));
            });
            return;
        }

        sendUpdateMessage(player, useMinimessages, updateChecker, latestVersion);
    }

    /**
     * Holding either permission node is enough to receive update notices.
     */
    private boolean hasUpdatePermission(Player player) {
        return player.hasPermission("luxenderjoin.admin") ||
               player.hasPermission("nej.admin");
    }

    private void sendUpdateMessage(Player player, boolean useMinimessages, UpdateChecker updateChecker, String latestVersion) {
        // The notice may arrive a tick after the fetch, by which time the player may have left, so
        // offline players are skipped.
        if (!player.isOnline()) {
            return;
        }

        // Nothing is sent unless isUpdateAvailable judges the latest version to be newer than the
        // running one.
        if (!updateChecker.isUpdateAvailable(updateChecker.getCurrentVersion(), latestVersion)) {
            return;
        }

        String defaultPrefix = useMinimessages 
            ? "<gray>[<gold><bold>LuxEnderJoin</bold></gold>]</gray> "
            : "&7[&6&lLuxEnderJoin&7] ";
        // The notice reuses the Join_prefix config value. The LuxEnderJoin-labelled default
        // applies only when that key is absent.
        String prefix = plugin.getConfig().getString("Messages.Join_prefix", defaultPrefix);

        String currentVersion = updateChecker.getCurrentVersion();
        String downloadUrl = "https://www.spigotmc.org/resources/luxenderjoin.132920/";

        if (useMinimessages) {
            // The MiniMessage click tag makes the final phrase open the download page.
            String message = prefix + "<gray>There is an update for LuxEnderJoin! You are currently on <red>" + currentVersion + "</red>, new version is <green>" + latestVersion + "</green>. <click:open_url:'" + downloadUrl + "'><blue>Click here to update</blue></click></gray>";
            Component component = miniMessage.deserialize(message);
            player.sendMessage(component);
        } else {
            // Legacy mode builds the line from plain text components and attaches the open-URL
            // action only to the last piece, so only "Click here to update" is clickable.
            String coloredPrefix = Utilitys.color(prefix);
            Component messageComponent = Component.text(coloredPrefix)
                .append(Component.text(Utilitys.color("&7There is an update for LuxEnderJoin! You are currently on ")))
                .append(Component.text(Utilitys.color("&c" + currentVersion)))
                .append(Component.text(Utilitys.color("&7, new version is ")))
                .append(Component.text(Utilitys.color("&a" + latestVersion)))
                .append(Component.text(Utilitys.color("&7. ")))
                .append(
                    Component.text(Utilitys.color("&9Click here to update"))
                        .clickEvent(ClickEvent.openUrl(downloadUrl))
                );
            player.sendMessage(messageComponent);
        }
    }
}
