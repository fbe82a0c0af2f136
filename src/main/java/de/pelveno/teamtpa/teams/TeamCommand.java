/*
 * Handles /team for players. The first argument selects modify, join or leave, matched
 * case-insensitively, and each branch checks its preconditions and replies with a colored message
 * on failure. A successful change goes first to TeamManager, which updates and persists the team
 * data, and then to TeamScoreboardSync so the in-game scoreboard team follows. The executor
 * returns true on every path, so the server never prints the command's own usage text.
 */
package de.pelveno.teamtpa.teams;

import de.pelveno.teamtpa.util.ColorUtil;

import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeamCommand implements CommandExecutor {

    private final TeamManager teamManager;
    private final TeamScoreboardSync scoreboardSync;

    public TeamCommand(TeamManager teamManager, TeamScoreboardSync scoreboardSync) {
        this.teamManager = teamManager;
        this.scoreboardSync = scoreboardSync;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and command blocks are turned away because every branch relies on the sender's
        // UUID and player name.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ColorUtil.c("&cOnly players can use this command."));
            return true;
        }

        if (args.length == 0) {
            player.sendMessage(ColorUtil.c("&cUsage: &7/team modify <team> <prefix|suffix> <text> &8| &7/team join <team> &8| &7/team leave"));
            return true;
        }

        switch (args[0].toLowerCase()) {
            case "modify" -> handleModify(player, args);
            case "join" -> handleJoin(player, args);
            case "leave" -> handleLeave(player);
            default -> player.sendMessage(ColorUtil.c("&cUnknown subcommand."));
        }
        return true;
    }

    private void handleModify(Player player, String[] args) {
        // /team modify <team> <prefix|suffix> <text...>
        if (args.length < 4) {
            player.sendMessage(ColorUtil.c("&cUsage: &7/team modify <team> <prefix|suffix> <text>"));
            return;
        }
        Team team = teamManager.getTeam(args[1]);
        if (team == null) {
            player.sendMessage(ColorUtil.c("&cThat team doesn't exist."));
            return;
        }
        // Either owning the team (by UUID) or holding teamtpa.admin allows edits, so ordinary
        // members cannot change the prefix or suffix.
        if (!team.getOwner().equals(player.getUniqueId()) && !player.hasPermission("teamtpa.admin")) {
            player.sendMessage(ColorUtil.c("&cOnly the team owner can edit the team."));
            return;
        }
        String type = args[2].toLowerCase();
        // Everything from the fourth argument on becomes the text, joined with single spaces. For
        // example, /team modify red prefix &c[Red] Team gives "&c[Red] Team" before color
        // translation.
        String value = String.join(" ", Arrays.copyOfRange(args, 3, args.length));
        value = ColorUtil.c(value); // Farben erlauben

        switch (type) {
            case "prefix" -> {
                team.setPrefix(value);
                player.sendMessage(ColorUtil.c("&aPrefix set: ") + value);
            }
            case "suffix" -> {
                team.setSuffix(value);
                player.sendMessage(ColorUtil.c("&aSuffix set: ") + value);
            }
            default -> {
                player.sendMessage(ColorUtil.c("&cOnly prefix or suffix allowed."));
                // Returning here skips the save and the scoreboard sync, since nothing was
                // changed.
                return;
            }
        }
        // Prefix and suffix are set directly on the Team, so they are persisted here and then
        // copied to the scoreboard team of the same name.
        teamManager.save();
        scoreboardSync.syncTeam(team);
    }

    private void handleJoin(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage(ColorUtil.c("&cUsage: &7/team join <team>"));
            return;
        }
        Team team = teamManager.getTeam(args[1]);
        if (team == null) {
            player.sendMessage(ColorUtil.c("&cThat team doesn't exist."));
            return;
        }
        // A player may belong to only one team. TeamManager.addMember would also refuse and return
        // false, but this check lets the player see a message.
        if (teamManager.getTeamOfPlayer(player.getUniqueId()) != null) {
            player.sendMessage(ColorUtil.c("&cYou're already in a team."));
            return;
        }
        teamManager.addMember(team, player.getUniqueId());
        scoreboardSync.addMember(team, player);
        player.sendMessage(ColorUtil.c("&aYou joined team &f" + team.getName() + "&a."));
    }

    private void handleLeave(Player player) {
        Team team = teamManager.getTeamOfPlayer(player.getUniqueId());
        if (team == null) {
            player.sendMessage(ColorUtil.c("&cYou're not in a team."));
            return;
        }
        // Both steps are needed: the data update frees the player to join another team, and
        // removing the scoreboard entry stops the player's entry from carrying the team's prefix
        // and suffix.
        teamManager.removeMember(team, player.getUniqueId());
        scoreboardSync.removeMember(team, player);
        player.sendMessage(ColorUtil.c("&aYou left team &f" + team.getName() + "&a."));
    }
}
