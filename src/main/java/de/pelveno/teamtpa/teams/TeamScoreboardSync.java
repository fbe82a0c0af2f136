/*
 * Mirrors plugin teams onto Bukkit's main scoreboard, using the team name as the scoreboard team
 * name and player names as entries. syncTeam creates or refreshes a whole team, while addMember
 * and removeMember adjust a single online player.
 */
package de.pelveno.teamtpa.teams;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public class TeamScoreboardSync {

    private Scoreboard board() {
        return Bukkit.getScoreboardManager().getMainScoreboard();
    }

    public void syncTeam(Team team) {
        Scoreboard board = board();
        org.bukkit.scoreboard.Team sbTeam = board.getTeam(team.getName());
        if (sbTeam == null) {
            sbTeam = board.registerNewTeam(team.getName());
        }
        sbTeam.setPrefix(team.getPrefix());
        sbTeam.setSuffix(team.getSuffix());

        // Mitglieder (als Entries) hinzufügen
        for (UUID uuid : team.getMembers()) {
            // A player whose name the server has never seen returns null and is left out.
            String name = Bukkit.getOfflinePlayer(uuid).getName();
            if (name != null) {
                sbTeam.addEntry(name);
            }
        }
    }

    public void addMember(Team team, Player player) {
        Scoreboard board = board();
        org.bukkit.scoreboard.Team sbTeam = board.getTeam(team.getName());
        if (sbTeam == null) {
            sbTeam = board.registerNewTeam(team.getName());
            // Prefix and suffix are copied only when the scoreboard team is created here, so an
            // existing scoreboard team keeps its current values.
            sbTeam.setPrefix(team.getPrefix());
            sbTeam.setSuffix(team.getSuffix());
        }
        sbTeam.addEntry(player.getName());
    }

    public void removeMember(Team team, Player player) {
        org.bukkit.scoreboard.Team sbTeam = board().getTeam(team.getName());
        if (sbTeam != null) {
            sbTeam.removeEntry(player.getName());
        }
    }
}
