// Stand-in for Paper's org.bukkit.entity.Player: an online player of the stand-in server, whose
// messages and menus the server prints. An op has every permission, anyone else none.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final boolean op;
    private final boolean playedBefore;
    private final Inventory inventory = new Inventory(36, null);
    private InventoryView openInventory;

    public Player(Server server, String name, boolean op, boolean playedBefore) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.playedBefore = playedBefore;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    /**
     * The permission name is ignored here, so any check is true for an op and false for anyone
     * else; Paper also grants permissions by default and by attachment.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public boolean isOnline() {
        return server.getPlayer(name) == this;
    }

    @Override
    public void sendMessage(Component message) {
        server.println("[to " + name + "] " + Server.mini(message));
    }

    public void sendMessage(String message) {
        server.println("[to " + name + "] " + message);
    }

    /** The player's own 36 slots: the hotbar (0-8) and the main inventory (9-35). */
    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Null when no menu is open in this stub; Paper never returns null and gives the player's own
     * inventory view instead.
     */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    /** Prints the menu's title and each filled slot with its material and item name. */
    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory, this.inventory);
        StringBuilder line = new StringBuilder("[menu " + name + "] opened " + Server.mini(openInventory.title()));
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                Component itemName = item.getItemMeta() == null ? null : item.getItemMeta().displayName();
                line.append(" | ").append(slot).append(' ').append(item.getType());
                if (itemName != null) {
                    line.append(' ').append(Server.mini(itemName));
                }
            }
        }
        server.println(line.toString());
        return openInventory;
    }

    public void closeInventory() {
        if (openInventory != null) {
            openInventory = null;
            server.println("[menu " + name + "] closed");
        }
    }
}
