/*
 * When a player joins and TeamManager has them recorded in a team, their name is added back as an
 * entry of that team on the scoreboard, and the scoreboard team is created if it is missing.
 * Players without a team are ignored.
 */
package de.pelveno.teamtpa.teams;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class TeamJoinListener implements Listener {

    private final TeamManager teamManager;
    private final TeamScoreboardSync scoreboardSync;

    public TeamJoinListener(TeamManager teamManager, TeamScoreboardSync scoreboardSync) {
        this.teamManager = teamManager;
        this.scoreboardSync = scoreboardSync;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Team team = teamManager.getTeamOfPlayer(e.getPlayer().getUniqueId());
        if (team != null) {
            // Beim Join sicherstellen, dass das Team korrekt im Scoreboard ist
            scoreboardSync.addMember(team, e.getPlayer());
        }
    }
}
