/*
 * Keeps all teleport state in memory: pending requests keyed by the player who must answer, the
 * players who switched requests off, and running countdowns keyed by the player being moved. The
 * commands create, read and clear requests and then call startCountdown. That method runs a task
 * once per second that teleports the player after COUNTDOWN_SECONDS unless they move or either
 * player leaves. Every way a countdown ends goes through cancelCountdown, which stops the task and
 * hides the boss bar.
 */
package de.pelveno.teamtpa.tpa;

import de.pelveno.teamtpa.util.ColorUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class TpaManager {

    private static final int COUNTDOWN_SECONDS = 5;

    private final JavaPlugin plugin;
    private final Map<UUID, TpaRequest> pendingRequests = new HashMap<>();
    private final Set<UUID> toggledOff = new HashSet<>();
    private final Map<UUID, ActiveCountdown> countdowns = new HashMap<>();

    public TpaManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public boolean isToggledOff(UUID uuid) {
        return toggledOff.contains(uuid);
    }

    public void toggle(UUID uuid) {
        // Set.remove returns false when the UUID was absent, so a single call flips the state
        // either way.
        if (!toggledOff.remove(uuid)) {
            toggledOff.add(uuid);
        }
    }

    public TpaRequest getRequest(UUID target) {
        TpaRequest req = pendingRequests.get(target);
        // Expiry is checked only on lookup, so an expired entry stays in the map until it is asked
        // for.
        if (req != null && req.isExpired()) {
            pendingRequests.remove(target);
            return null;
        }
        return req;
    }

    public void createRequest(Player sender, Player target, TpaRequest.Type type) {
        pendingRequests.put(target.getUniqueId(), new TpaRequest(sender.getUniqueId(), target.getUniqueId(), type));
    }

    public void clearRequest(UUID target) {
        pendingRequests.remove(target);
    }

    /** Starts the countdown for toTeleport, teleporting them to destination at 0. */
    public void startCountdown(Player toTeleport, Player destination) {
        UUID id = toTeleport.getUniqueId();
        // Stops any countdown already running for this player, so two tasks never move them at
        // once.
        cancelCountdown(id);

        Location startLoc = toTeleport.getLocation().clone();

        BossBar bar = Bukkit.createBossBar(
                ColorUtil.c("&aTeleporting in &f" + COUNTDOWN_SECONDS + "s &a- don't move!"),
                BarColor.GREEN, BarStyle.SOLID
        );
        bar.addPlayer(toTeleport);
        bar.setProgress(1.0);

        // A one-element array serves as a counter the lambda can change, because captured locals
        // must be effectively final.
        int[] secondsLeft = {COUNTDOWN_SECONDS};

        BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            if (!toTeleport.isOnline() || !destination.isOnline()) {
                cancelCountdown(id);
                return;
            }

            // Allow just a tiny bit of wiggle but no real walking/driving
            if (!toTeleport.getWorld().equals(startLoc.getWorld())
                    || toTeleport.getLocation().distanceSquared(startLoc) > 0.16) {
                // The world is compared first because Location.distanceSquared throws for
                // different worlds. The limit 0.16 is 0.4 squared, so drifting more than 0.4
                // blocks cancels.
                toTeleport.sendMessage(ColorUtil.c("&cTeleport cancelled - you moved!"));
                cancelCountdown(id);
                return;
            }

            // With 5 seconds, the first run, 20 ticks after start, lowers the counter to 4 and
            // shows progress 0.8. The fifth run reaches 0 and teleports.
            secondsLeft[0]--;
            if (secondsLeft[0] <= 0) {
                // The destination is read now, not at the start, so the player lands where the
                // destination currently stands.
                toTeleport.teleport(destination.getLocation());
                toTeleport.sendMessage(ColorUtil.c("&aTeleported!"));
                destination.sendMessage(ColorUtil.c("&f" + toTeleport.getName() + " &awas teleported to you."));
                cancelCountdown(id);
                return;
            }

            bar.setProgress(Math.max(0.0, secondsLeft[0] / (double) COUNTDOWN_SECONDS));
            bar.setTitle(ColorUtil.c("&aTeleporting in &f" + secondsLeft[0] + "s &a- don't move!"));
        }, 20L, 20L);

        countdowns.put(id, new ActiveCountdown(task, bar));
    }

    public void cancelCountdown(UUID id) {
        ActiveCountdown ac = countdowns.remove(id);
        if (ac != null) {
            ac.task.cancel();
            ac.bar.removeAll();
        }
    }

    private static class ActiveCountdown {
        final BukkitTask task;
        final BossBar bar;

        ActiveCountdown(BukkitTask task, BossBar bar) {
            this.task = task;
            this.bar = bar;
        }
    }
}
