package Com.alnora.luxenderjoin.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the plugin site which version of the resource is published and compares it with the
 * running one. The system property luxenderjoin.update-url replaces the address before the id.
 */
public class UpdateChecker {
    private static final Pattern VERSION_NUMBER = Pattern.compile("\\d+(\\.\\d+)*");

    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * Runs off the main thread and hands the consumer the published version, or null when the
     * request fails or answers nothing.
     */
    public void getVersion(Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            String url = System.getProperty("luxenderjoin.update-url", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;
            String version;
            try (InputStream in = new URL(url).openStream()) {
                version = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                version = "";
            }
            consumer.accept(version.isEmpty() ? null : version);
        });
    }

    public String getCurrentVersion() {
        return plugin.getDescription().getVersion();
    }

    /**
     * The dotted number part of a version: "v1.2.0-SNAPSHOT" gives "1.2.0". Empty when it holds
     * no number.
     */
    public String normalizeVersion(String version) {
        Matcher matcher = VERSION_NUMBER.matcher(version == null ? "" : version);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * Compares number by number, a missing part counting as 0, so "1.10" is newer than "1.9" and
     * "1.2" equals "1.2.0".
     */
    public boolean isUpdateAvailable(String currentVersion, String latestVersion) {
        String current = normalizeVersion(currentVersion);
        String latest = normalizeVersion(latestVersion);
        if (current.isEmpty() || latest.isEmpty()) {
            return false;
        }
        String[] currentParts = current.split("\\.");
        String[] latestParts = latest.split("\\.");
        for (int i = 0; i < Math.max(currentParts.length, latestParts.length); i++) {
            long currentPart = i < currentParts.length ? Long.parseLong(currentParts[i]) : 0;
            long latestPart = i < latestParts.length ? Long.parseLong(latestParts[i]) : 0;
            if (currentPart != latestPart) {
                return latestPart > currentPart;
            }
        }
        return false;
    }
}
