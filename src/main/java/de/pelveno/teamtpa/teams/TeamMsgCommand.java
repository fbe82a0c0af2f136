/*
 * Sends a team chat line. The sender must be in a team, and the joined arguments go to every
 * listed member of that team who is currently online.
 */
package de.pelveno.teamtpa.teams;

import de.pelveno.teamtpa.util.ColorUtil;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeamMsgCommand implements CommandExecutor {

    private final TeamManager teamManager;

    public TeamMsgCommand(TeamManager teamManager) {
        this.teamManager = teamManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ColorUtil.c("&cOnly players can use this command."));
            return true;
        }

        Team team = teamManager.getTeamOfPlayer(player.getUniqueId());
        if (team == null) {
            player.sendMessage(ColorUtil.c("&cYou're not in a team."));
            return true;
        }

        if (args.length == 0) {
            player.sendMessage(ColorUtil.c("&cUsage: &7/teammsg <message>"));
            return true;
        }

        String message = String.join(" ", args);
        // Only the header is color-translated. The message text is appended as typed, so & codes
        // entered by the player appear literally.
        String formatted = ColorUtil.c("&8[&aTeam&8] &f" + player.getName() + "&7: &f") + message;

        // Nachricht nur an Teammitglieder online
        for (UUID uuid : team.getMembers()) {
            // Bukkit.getPlayer returns null for members who are offline, and they are skipped.
            Player member = Bukkit.getPlayer(uuid);
            if (member != null) member.sendMessage(formatted);
        }
        return true;
    }
}
