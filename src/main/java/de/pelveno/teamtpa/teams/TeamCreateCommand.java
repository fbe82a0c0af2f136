/*
 * Implements /teamcreate, which lets a player name a new team. Once the name format, team
 * membership and uniqueness checks pass, TeamManager creates and saves the team with the player as
 * owner, and TeamScoreboardSync registers it on the main scoreboard.
 */
package de.pelveno.teamtpa.teams;

import de.pelveno.teamtpa.util.ColorUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeamCreateCommand implements CommandExecutor {

    private final TeamManager teamManager;
    private final TeamScoreboardSync scoreboardSync;

    public TeamCreateCommand(TeamManager teamManager, TeamScoreboardSync scoreboardSync) {
        this.teamManager = teamManager;
        this.scoreboardSync = scoreboardSync;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ColorUtil.c("&cOnly players can use this command."));
            return true;
        }

        if (args.length != 1) {
            player.sendMessage(ColorUtil.c("&cUsage: &7/teamcreate <name>"));
            return true;
        }

        String name = args[0];
        // The match covers the whole string: 2 to 16 letters, digits or underscores. So "ab"
        // passes, while "a" and "my team" fail.
        if (!name.matches("[A-Za-z0-9_]{2,16}")) {
            player.sendMessage(ColorUtil.c("&cTeam name must be 2-16 characters (a-z, 0-9, _)."));
            return true;
        }

        if (teamManager.getTeamOfPlayer(player.getUniqueId()) != null) {
            player.sendMessage(ColorUtil.c("&cYou're already in a team."));
            return true;
        }

        // Names are compared in lower case, so "Red" is refused when "red" already exists.
        if (teamManager.teamExists(name)) {
            player.sendMessage(ColorUtil.c("&cA team with that name already exists."));
            return true;
        }

        Team team = teamManager.createTeam(name, player.getUniqueId());
        // The team keeps the name as typed, and that exact string becomes the scoreboard team
        // name.
        scoreboardSync.syncTeam(team);
        player.sendMessage(ColorUtil.c("&aTeam &f" + name + " &acreated!"));
        return true;
    }
}
