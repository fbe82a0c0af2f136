/*
 * Handles a player accepting the teleport request addressed to them. It looks up the pending
 * request by the accepter's UUID and checks that the requester is still online. It then removes
 * the request, notifies both players and passes the pair to TpaManager.startCountdown in the order
 * the request type requires. The request is always cleared before any countdown starts.
 */
package de.pelveno.teamtpa.tpa;

import de.pelveno.teamtpa.util.ColorUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpaAcceptCommand implements CommandExecutor {

    private final TpaManager tpaManager;

    public TpaAcceptCommand(TpaManager tpaManager) {
        this.tpaManager = tpaManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ColorUtil.c("&cOnly players can use this command."));
            return true;
        }

        TpaRequest req = tpaManager.getRequest(player.getUniqueId());
        if (req == null) {
            player.sendMessage(ColorUtil.c("&cYou have no pending teleport request."));
            return true;
        }

        Player requester = Bukkit.getPlayer(req.getSender());
        if (requester == null || !requester.isOnline()) {
            player.sendMessage(ColorUtil.c("&cThe requesting player is no longer online."));
            // A request whose sender has gone offline is dropped here, so the next accept or deny
            // reports no pending request.
            tpaManager.clearRequest(player.getUniqueId());
            return true;
        }

        // Clearing before the countdown means a repeated accept finds nothing and cannot start a
        // second countdown.
        tpaManager.clearRequest(player.getUniqueId());

        player.sendMessage(ColorUtil.c("&aRequest accepted."));
        requester.sendMessage(ColorUtil.c("&f" + player.getName() + " &aaccepted your request."));

        // startCountdown moves its first argument, so for TPA the requester goes to the accepter,
        // and for TPAHERE the accepter goes to the requester.
        if (req.getType() == TpaRequest.Type.TPA) {
            // /tpa: requester (sender of request) teleports to the player who accepted
            tpaManager.startCountdown(requester, player);
        } else {
            // /tpahere: the player who accepted teleports to the requester
            tpaManager.startCountdown(player, requester);
        }

        return true;
    }
}
