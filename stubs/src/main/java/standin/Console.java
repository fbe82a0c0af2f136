// Stand-in for the Minecraft server's console: loads the plug-in jar given as the argument, enables
// it and takes lines from standard input until "stop" (see the README for the lines it takes).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

public final class Console {

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        Server server = new Server(new File("."));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader()));
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                take(server, line.trim());
            } catch (RuntimeException e) {
                System.out.println("Can't take \"" + line.trim() + "\": " + e.getMessage());
            }
        }
        server.disable();
    }

    private static void take(Server server, String line) {
        String[] words = line.split(" +");
        String rest = line.substring(words[0].length()).trim();
        // Unlike a real server console, which runs each typed line as a command, this one runs
        // only the text after "console" as a console command; the other lines act out players
        // joining, quitting, gaining op, moving and typing slash commands, or advance the clock by
        // twenty ticks for each second given.
        switch (words[0]) {
            case "" -> { }
            case "join" -> server.join(words[1]);
            case "quit" -> server.quit(online(words[1]));
            case "op" -> online(words[1]).setOp(true);
            case "move" -> online(words[1]).teleport(new Location(new World(words.length > 5 ? words[5] : "world"),
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "wait" -> server.tick(Integer.parseInt(words[1]) * 20);
            case "show" -> show(server);
            case "console" -> server.dispatch(server.getConsole(), rest);
            default -> {
                if (!rest.startsWith("/")) throw new IllegalArgumentException("unknown line");
                server.dispatch(online(words[0]), rest);
            }
        }
    }

    private static Player online(String name) {
        Player player = Bukkit.getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private static void show(Server server) {
        for (Player player : server.getOnlinePlayers()) {
            Location at = player.getLocation();
            BossBar bar = server.getBossBar(player);
            System.out.println(player.getName() + " in " + at.getWorld().name() + " at " + at.getX() + " " + at.getY() + " " + at.getZ()
                    + (bar == null ? "" : ", boss bar \"" + bar.getTitle() + "\" " + bar.getProgress()));
        }
        for (Team team : Bukkit.getScoreboardManager().getMainScoreboard().getTeams()) {
            System.out.println("team " + team.getName() + " prefix \"" + team.getPrefix() + "\" suffix \"" + team.getSuffix()
                    + "\" entries " + team.getEntries());
        }
    }
}
