/*
 * Plugin entry point: on enable it detects PlaceholderAPI, ensures a config file exists,
 * reconciles the message-format flags and starts an asynchronous update check. It then registers
 * the nej command and the join/leave, menu and chat listeners. It also exposes the update checker
 * and a shared latest-version cache that JoinLeaveListener reads and fills.
 */
package Com.alnora.luxenderjoin;

import Com.alnora.luxenderjoin.Commands.NejCommand;
import Com.alnora.luxenderjoin.Listener.ChatListener;
import Com.alnora.luxenderjoin.Listener.JoinLeaveListener;
import Com.alnora.luxenderjoin.Listener.MenuListener;
import Com.alnora.luxenderjoin.utils.UpdateChecker;

import org.bukkit.plugin.java.JavaPlugin;

public final class LuxEnderJoin extends JavaPlugin {

    /**
     * The static instance is assigned in onEnable and stays null before then.
     */
    private static LuxEnderJoin instance;
    /**
     * The flag is decided once at enable and is not re-checked later.
     */
    private boolean placeholderAPIEnabled = false;
    private UpdateChecker updateChecker;
    /**
     * This holds the latest version string as a cache. It stays null until a fetch succeeds, and
     * the fetch callbacks write it.
     */
    private String latestVersion = null;

    @Override
    public void onEnable() {
        instance = this;

        // Detection only checks that a plugin with this name is loaded.
        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            placeholderAPIEnabled = true;
            getLogger().info("PlaceholderAPI found! Placeholder support enabled.");
        } else {
            getLogger().info("PlaceholderAPI not found. Using basic placeholders only.");
        }

        // If writing the default config fails, only a warning is logged and enabling continues.
        try {
            saveDefaultConfig();
            getLogger().info("Config loaded successfully!");
        } catch (Exception e) {
            getLogger().warning("Could not save default config, creating empty config...");
        }

        // The format flags are reconciled before any listener reads them.
        validateMessageFormat();

        // Configure update checker
        updateChecker = new UpdateChecker(this, 132920);
        // The check only starts here; its result comes back later through the callback in
        // checkForUpdates.
        checkForUpdates();

        // Register command executor and event listeners
        getCommand("nej").setExecutor(new NejCommand(this));
        getServer().getPluginManager().registerEvents(new JoinLeaveListener(this), this);
        getServer().getPluginManager().registerEvents(new MenuListener(this), this);
        getServer().getPluginManager().registerEvents(new ChatListener(this), this);

        getLogger().info("LuxEnderJoin has been enabled!");
    }

    /**
     * Only Messages.minimessages decides the format. Messages.standordmessages matters here only
     * when both are true, in which case minimessages wins and the corrected values are saved.
     */
    private void validateMessageFormat() {
        boolean minimessages = getConfig().getBoolean("Messages.minimessages", true);
        boolean standardmessages = getConfig().getBoolean("Messages.standordmessages", false);

        if (minimessages && standardmessages) {
            getLogger().warning("Both minimessages and standardmessages are enabled!");
            getLogger().warning("Setting minimessages to true and standardmessages to false.");
            getConfig().set("Messages.minimessages", true);
            getConfig().set("Messages.standordmessages", false);
            saveConfig();
        }

        boolean useMinimessages = getConfig().getBoolean("Messages.minimessages", true);
        if (useMinimessages) {
            getLogger().info("Message format: MiniMessages");
        } else {
            getLogger().info("Message format: Standard Messages (with & color codes)");
        }
    }

    @Override
    public void onDisable() {
        getLogger().info("LuxEnderJoin has been disabled!");
    }

    public static LuxEnderJoin getInstance() {
        return instance;
    }

    public boolean isPlaceholderAPIEnabled() {
        return placeholderAPIEnabled;
    }

    public UpdateChecker getUpdateChecker() {
        return updateChecker;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    private void checkForUpdates() {
        // A null version means the fetch failed; only a log line results.
        updateChecker.getVersion(version -> {
            if (version == null) {
                getLogger().info("Could not check for updates.");
                return;
            }

            latestVersion = version;
            String currentVersion = updateChecker.getCurrentVersion();
            // The normalized forms only appear in the log line. The decision itself is made by
            // isUpdateAvailable on the raw strings.
            String currentNormalized = updateChecker.normalizeVersion(currentVersion);
            String latestNormalized = updateChecker.normalizeVersion(version);

            getLogger().info("Update check: current=" + currentVersion + " (" + currentNormalized + ") latest=" + version + " (" + latestNormalized + ")");

            if (updateChecker.isUpdateAvailable(currentVersion, version)) {
                getLogger().warning("========================================");
                getLogger().warning("A new update is available!");
                getLogger().warning("Current version: " + currentVersion);
                getLogger().warning("Latest version: " + version);
                getLogger().warning("Download: https://www.spigotmc.org/resources/luxenderjoin.132920/");
                getLogger().warning("========================================");
            } else {
                getLogger().info("You are running the latest version!");
            }
        });
    }
}
