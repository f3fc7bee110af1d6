/*
 * Handles the nej command by rejecting non-player senders, then players who hold neither admin
 * permission, each with a red MiniMessage line, and otherwise opening the inventory NejMenu builds
 * from the plugin. Every path returns true, so Bukkit never falls back to sending the command's
 * usage message.
 */
package Com.alnora.luxenderjoin.Commands;

import Com.alnora.luxenderjoin.Menu.NejMenu;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * /nej opens the Nej Menu. Only players with luxenderjoin.admin or nej.admin, the admin
 * permissions JoinLeaveListener checks too, may use it.
 */
public class NejCommand implements CommandExecutor {
    private static final MiniMessage miniMessage = MiniMessage.miniMessage();

    /**
     * Kept only so it can be handed to NejMenu each time the command runs.
     */
    private final JavaPlugin plugin;

    public NejCommand(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(miniMessage.deserialize("<red>Only players can use this command.</red>"));
            return true;
        }
        // Either permission is enough; the refusal needs both to be missing.
        if (!player.hasPermission("luxenderjoin.admin") && !player.hasPermission("nej.admin")) {
            player.sendMessage(miniMessage.deserialize("<red>You don't have permission to use this command.</red>"));
            return true;
        }
        // The plugin given at construction goes to NejMenu, and the inventory it returns is opened
        // for the player.
        player.openInventory(NejMenu.createNejMenu(plugin));
        return true;
    }
}
