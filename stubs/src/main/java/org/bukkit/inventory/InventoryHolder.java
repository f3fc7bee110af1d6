// Stand-in for Paper's org.bukkit.inventory.InventoryHolder: the owner of a menu, if any.
package org.bukkit.inventory;

public interface InventoryHolder {
}
