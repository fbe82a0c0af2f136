// Stand-in for the Minecraft server that loads the plug-in: players, the main scoreboard, boss bars,
// the scheduler's clock and one plug-in read from its plugin.yml. The start (standin.Console) and
// the tests drive it through its public methods.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {

    final Map<UUID, Player> players = new LinkedHashMap<>();
    final List<BossBar> bossBars = new ArrayList<>();
    final ScoreboardManager scoreboardManager = new ScoreboardManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final File folder;
    private final List<String> consoleMessages = new ArrayList<>();
    private final CommandSender console = message -> {
        consoleMessages.add(message);
        System.out.println("[console] " + message);
    };
    private JavaPlugin plugin;

    /** A new server, the one Bukkit answers for; plug-ins keep their data under folder/plugins. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Reads plugin.yml through the loader and creates its main class, with its commands and data folder. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IOException("no plugin.yml");
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, Command> commands = new LinkedHashMap<>();
        for (Object command : ((Map<Object, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(command.toString(), new Command());
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name), commands);
        return plugin;
    }

    public void enable() {
        plugin.onEnable();
    }

    public void disable() {
        plugin.onDisable();
    }

    /** The player comes online, with the UUID an offline-mode server gives that name. */
    public Player join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Player player = players.computeIfAbsent(id, i -> new Player(i, name, new Location(new World("world"), 0, 64, 0)));
        player.setOnline(true);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        player.setOnline(false);
    }

    /** Runs a typed line such as "/tpa Bob" as the sender, through the executor set for its command. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ");
        String label = words[0].toLowerCase();
        Command command = plugin.getCommand(label);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: /" + label);
            return;
        }
        command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
    }

    /** Advances the clock, 20 ticks a second, running the tasks that come due. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) scheduler.tick();
    }

    public CommandSender getConsole() {
        return console;
    }

    public List<String> getConsoleMessages() {
        return consoleMessages;
    }

    public List<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    /** The boss bar the player sees, else null. */
    public BossBar getBossBar(Player player) {
        return bossBars.stream().filter(bar -> bar.getPlayers().contains(player)).findFirst().orElse(null);
    }
}
