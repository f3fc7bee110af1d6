// Stand-in for PlaceholderAPI's me.clip.placeholderapi.PlaceholderAPI: knows %player_name% alone.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName());
    }
}
