/*
 * Turns configured text into chat output. Legacy '&' codes become section-sign color strings or
 * Adventure Components, and MiniMessage text is either passed through or deserialized with
 * MiniMessage, with a boolean flag choosing the format in each converter. PlaceholderAPI
 * placeholders are substituted first, and only when the plugin instance reports PlaceholderAPI as
 * enabled.
 */
package Com.alnora.luxenderjoin.utils;

import Com.alnora.luxenderjoin.LuxEnderJoin;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/*
    ===== Color Support & Formatting ====
    Legacy '&' color codes and MiniMessage formatting,
    with optional PlaceholderAPI placeholder parsing.
 */

@SuppressWarnings("deprecation")
public class Utilitys {

    private static final MiniMessage miniMessage = MiniMessage.miniMessage();
    /**
     * Reads '&' codes, so "&aHi" becomes a green "Hi" component.
     */
    private static final LegacyComponentSerializer legacySerializer = LegacyComponentSerializer.legacyAmpersand();

    public static String color(String input) {
        return ChatColor.translateAlternateColorCodes('&', input);
    }

    public static String formatMessage(String message, boolean isMinimessages) {
        if (isMinimessages) {
            // MiniMessage text is returned untouched, because translating '&' here would put
            // section-sign codes into it.
            return message;
        }
        return color(message);
    }
    public static Component messageToComponent(String message, boolean isMinimessages) {
        if (isMinimessages) {
            return miniMessage.deserialize(message);
        }
        return legacySerializer.deserialize(message);
    }
    public static MiniMessage getMiniMessage() {
        return miniMessage;
    }
     //Parse PlaceholderAPI placeholders if enabled
    public static String parsePlaceholders(Player player, String message) {
        // Needs LuxEnderJoin.getInstance() to return the plugin. When PlaceholderAPI is off, the
        // text comes back unchanged.
        if (LuxEnderJoin.getInstance().isPlaceholderAPIEnabled()) {
            return PlaceholderAPI.setPlaceholders(player, message);
        }
        return message;
    }
   //Enhanced messageToComponent method that supports PlaceholderAPI
    public static Component messageToComponentWithPlaceholders(Player player, String message, boolean isMinimessages) {
        // Parse placeholders first
        String parsedMessage = parsePlaceholders(player, message);

        // Then convert to component
        if (isMinimessages) {
            // Placeholders were replaced before parsing, so any tags or '&' codes inside their
            // values are rendered too.
            return miniMessage.deserialize(parsedMessage);
        }
        return legacySerializer.deserialize(parsedMessage);
    }

}
