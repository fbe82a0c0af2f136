// Stand-in for the Minecraft server's Bukkit API: runs tasks as the server's clock ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    /** Runs task first after delay ticks, then every period ticks until it is cancelled. */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    /** One tick of the clock. */
    public void tick() {
        currentTick++;
        for (BukkitTask scheduled : new ArrayList<>(tasks)) {
            if (!scheduled.cancelled && scheduled.nextRun <= currentTick) {
                scheduled.task.run();
                scheduled.nextRun += scheduled.period;
            }
        }
        tasks.removeIf(scheduled -> scheduled.cancelled);
    }
}
