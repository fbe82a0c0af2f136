/*
 * Runs the deny command. It removes the caller's pending request if there is one and tells the
 * caller and, when still online, the requester. No countdown is involved.
 */
package de.pelveno.teamtpa.tpa;

import de.pelveno.teamtpa.util.ColorUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpaDenyCommand implements CommandExecutor {

    private final TpaManager tpaManager;

    public TpaDenyCommand(TpaManager tpaManager) {
        this.tpaManager = tpaManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ColorUtil.c("&cOnly players can use this command."));
            return true;
        }

        // getRequest returns null for an expired request as well as a missing one, so both get the
        // same reply.
        TpaRequest req = tpaManager.getRequest(player.getUniqueId());
        if (req == null) {
            player.sendMessage(ColorUtil.c("&cYou have no pending teleport request."));
            return true;
        }

        tpaManager.clearRequest(player.getUniqueId());
        player.sendMessage(ColorUtil.c("&cRequest denied."));

        // The sender's UUID is still read from req after the map entry is gone. Bukkit.getPlayer
        // gives null for an offline player, who then gets no message.
        Player requester = Bukkit.getPlayer(req.getSender());
        if (requester != null) {
            requester.sendMessage(ColorUtil.c("&f" + player.getName() + " &cdenied your request."));
        }
        return true;
    }
}
