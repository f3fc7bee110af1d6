// Stand-in for Paper's org.bukkit.inventory.InventoryView: the menu a player has open, above the
// player's own inventory.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

public class InventoryView {
    private final Inventory topInventory;
    private final Inventory bottomInventory;

    public InventoryView(Inventory topInventory, Inventory bottomInventory) {
        this.topInventory = topInventory;
        this.bottomInventory = bottomInventory;
    }

    public Inventory getTopInventory() {
        return topInventory;
    }

    public Inventory getBottomInventory() {
        return bottomInventory;
    }

    /**
     * Turns a raw slot of the view into a slot of the inventory it falls in. Raw slots past the
     * menu run through the player's main inventory (slots 9-35) and then the hotbar (slots 0-8).
     */
    public int convertSlot(int rawSlot) {
        int own = rawSlot - topInventory.getSize();
        return own < 0 ? rawSlot : own < 27 ? own + 9 : own - 27;
    }

    public Component title() {
        return topInventory.title;
    }
}
