/*
 * Runs /tpa <player>. It checks that the sender is a player, that exactly one name was given, and
 * that the target is online, is not the sender and has not switched requests off. It then stores a
 * TPA request under the target's UUID and tells both players. If the target accepts, the sender is
 * moved to them.
 */
package de.pelveno.teamtpa.tpa;

import de.pelveno.teamtpa.util.ColorUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpaCommand implements CommandExecutor {

    private final TpaManager tpaManager;

    public TpaCommand(TpaManager tpaManager) {
        this.tpaManager = tpaManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ColorUtil.c("&cOnly players can use this command."));
            return true;
        }

        if (args.length != 1) {
            player.sendMessage(ColorUtil.c("&cUsage: &7/tpa <player>"));
            return true;
        }

        // getPlayerExact matches only a full online name, so a partial name gets "Player not
        // found".
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            player.sendMessage(ColorUtil.c("&cPlayer not found."));
            return true;
        }
        if (target.equals(player)) {
            player.sendMessage(ColorUtil.c("&cYou can't request yourself."));
            return true;
        }
        if (tpaManager.isToggledOff(target.getUniqueId())) {
            player.sendMessage(ColorUtil.c("&cThat player isn't accepting teleport requests right now."));
            return true;
        }

        // TpaManager keeps one request per target, so this replaces any earlier pending request to
        // this target, whoever sent it.
        tpaManager.createRequest(player, target, TpaRequest.Type.TPA);
        player.sendMessage(ColorUtil.c("&aRequest sent to &f" + target.getName() + "&a."));
        target.sendMessage(ColorUtil.c("&f" + player.getName() + " &awants to teleport to you."));
        target.sendMessage(ColorUtil.c("&7Use &a/tpaaccept &7or &c/tpadeny"));
        return true;
    }
}
