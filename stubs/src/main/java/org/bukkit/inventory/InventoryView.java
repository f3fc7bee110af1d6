// Stand-in for Paper's org.bukkit.inventory.InventoryView: the menu a player has open.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

public class InventoryView {
    private final Inventory topInventory;

    public InventoryView(Inventory topInventory) {
        this.topInventory = topInventory;
    }

    public Inventory getTopInventory() {
        return topInventory;
    }

    public Component title() {
        return topInventory.title;
    }
}
