// Stand-in for Paper's org.bukkit.inventory.ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** Null for AIR, which holds no meta. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        // Returns the stored meta itself; Bukkit returns a copy each call.
        return meta != null ? meta : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }
}
