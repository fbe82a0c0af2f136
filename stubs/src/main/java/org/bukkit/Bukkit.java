// Stand-in for the Minecraft server's Bukkit API: the static view of the running Server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    static void setServer(Server running) {
        server = running;
    }

    /** The online player with that id, else null. */
    public static Player getPlayer(UUID id) {
        Player player = server.players.get(id);
        return player != null && player.isOnline() ? player : null;
    }

    /** The online player with that whole name, in any case, else null. */
    public static Player getPlayerExact(String name) {
        for (Player player : server.players.values()) {
            if (player.isOnline() && player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    /** Any player who ever joined; for an unknown id one whose name is null. */
    public static OfflinePlayer getOfflinePlayer(UUID id) {
        Player player = server.players.get(id);
        return player != null ? player : () -> null;
    }

    public static ScoreboardManager getScoreboardManager() {
        return server.scoreboardManager;
    }

    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        BossBar bar = new BossBar(title);
        server.bossBars.add(bar);
        return bar;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }
}
