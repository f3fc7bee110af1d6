/*
 * Stand-in for the Paper server, the host's part only. It loads the plugin as a server does: reads
 * plugin.yml from the classpath, creates its main class, gives it its name, version, commands and
 * data folder (plugins/<name>/ under the server folder) and enables it. Then it takes player
 * actions, one a line, and prints what a server shows:
 *   join <name> [op] | quit <name> | cmd <name|console> <command line> | chat <name> <text>
 *   give <name> <slot> <material> (into the player's own inventory) | click <name> <raw slot> | stop
 * A click's raw slot counts the menu's slots first and then the player's own, as on a real server.
 * Arguments: [server folder, default "server"] [--placeholderapi, to load a stand-in PlaceholderAPI]
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.papermc.paper.event.player.AsyncChatEvent;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final boolean placeholderApi;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new HashMap<>();
    private final Set<String> playedBefore = new HashSet<>();
    private final CommandSender console = message -> println("[to console] " + mini(message));
    private JavaPlugin plugin;

    public Server(File folder, boolean placeholderApi, PrintStream out) {
        this.folder = folder;
        this.placeholderApi = placeholderApi;
        this.out = out;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        boolean placeholderApi = Arrays.asList(args).contains("--placeholderapi");
        File folder = new File(args.length > 0 && !args[0].startsWith("--") ? args[0] : "server");
        Server server = new Server(folder, placeholderApi, System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!server.perform(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        server.perform("stop");
    }

    /** Loads the plugin named by plugin.yml on the classpath and enables it. */
    public void start() throws Exception {
        if (placeholderApi) {
            JavaPlugin stub = new JavaPlugin() {
            };
            stub.init(this, new PluginDescriptionFile(Map.of("name", "PlaceholderAPI", "version", "stand-in")),
                    new File(folder, "plugins/PlaceholderAPI"));
            pluginManager.addPlugin(stub);
        }
        Map<String, Object> yaml;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            yaml = new Yaml().load(in);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(yaml);
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        pluginManager.addPlugin(plugin);
        plugin.getLogger().info("Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
        // Unlike a real server, start waits for async tasks, so the update check's log lines land
        // in start's output.
        scheduler.awaitAsyncTasks();
    }

    /** Carries out one action line; false once the server has stopped. */
    public boolean perform(String line) throws InterruptedException {
        String[] words = line.trim().split(" ", 3);
        String name = words.length > 1 ? words[1] : "";
        Player player = players.get(name);
        if (words[0].matches("quit|cmd|give|click|chat") && player == null && !name.equals("console")) {
            println("No player " + name + " is online");
            return true;
        }
        switch (words[0]) {
            case "join" -> join(name, words.length > 2 && words[2].equals("op"));
            case "quit" -> quit(player);
            case "cmd" -> command(player != null ? player : console, words[2]);
            case "give" -> {
                String[] slotAndMaterial = words[2].split(" ");
                player.getInventory().setItem(Integer.parseInt(slotAndMaterial[0]), new ItemStack(Material.valueOf(slotAndMaterial[1])));
            }
            case "click" -> click(player, Integer.parseInt(words[2]));
            case "chat" -> chat(player, words[2]);
            case "stop" -> {
                plugin.onDisable();
                return false;
            }
            case "" -> {
            }
            default -> println("Unknown action: " + line);
        }
        // Each action also waits for async tasks, which a real server never does, so async output
        // belongs to the action that caused it.
        scheduler.awaitAsyncTasks();
        return true;
    }

    private void join(String name, boolean op) {
        Player player = new Player(this, name, op, playedBefore.contains(name));
        players.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, Component.text(name + " joined the game", NamedTextColor.YELLOW));
        pluginManager.callEvent(event);
        broadcast(event.joinMessage());
        playedBefore.add(name);
    }

    private void quit(Player player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, Component.text(player.getName() + " left the game", NamedTextColor.YELLOW));
        pluginManager.callEvent(event);
        players.remove(player.getName());
        broadcast(event.quitMessage());
    }

    private void command(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage(Component.text("Unknown command. Type \"/help\" for help."));
            return;
        }
        // The executor's result is ignored here; Bukkit would send the command's usage message on
        // false.
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** An uncancelled click picks the item up, as on a real server. */
    private void click(Player player, int slot) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            println("[menu " + player.getName() + "] no menu is open");
            return;
        }
        Inventory clicked = slot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory();
        int index = view.convertSlot(slot);
        ItemStack item = index >= 0 && index < clicked.getSize() ? clicked.getItem(index) : null;
        InventoryClickEvent event = new InventoryClickEvent(view, player, slot, item);
        pluginManager.callEvent(event);
        if (!event.isCancelled() && item != null) {
            clicked.setItem(index, null);
            println("[menu " + player.getName() + "] took " + item.getType() + " from slot " + slot);
        }
    }

    private void chat(Player player, String text) {
        // The event fires on the calling thread here, while Paper fires player chat off the main
        // thread.
        AsyncChatEvent event = new AsyncChatEvent(player, Component.text(text));
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            println("[chat] <" + player.getName() + "> " + text);
        }
    }

    private void broadcast(Component message) {
        if (message != null) {
            println("[broadcast] " + mini(message));
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Exact, case-sensitive lookup; CraftBukkit's getPlayer also accepts a name prefix, ignoring
     * case.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public synchronized void println(String line) {
        out.println(line);
    }

    public static String mini(Component component) {
        return MiniMessage.miniMessage().serialize(component);
    }
}
