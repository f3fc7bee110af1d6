// Stand-in for Paper's org.bukkit.Material: the materials the plugin's menus use.
package org.bukkit;

public enum Material {
    AIR, PAPER, GREEN_CONCRETE, BLUE_CONCRETE, RED_CONCRETE, BLUE_DYE, PURPLE_DYE
}
