/*
 * Runs /tpahere <player>, the reverse of /tpa. It makes the same checks, but the stored request
 * has type TPAHERE, so on acceptance the target is moved to the sender. Only the messages and the
 * request type differ from TpaCommand.
 */
package de.pelveno.teamtpa.tpa;

import de.pelveno.teamtpa.util.ColorUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpaHereCommand implements CommandExecutor {

    private final TpaManager tpaManager;

    public TpaHereCommand(TpaManager tpaManager) {
        this.tpaManager = tpaManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ColorUtil.c("&cOnly players can use this command."));
            return true;
        }

        // Any other argument count, none or several names, only prints usage. It returns true so
        // Bukkit adds no usage text of its own.
        if (args.length != 1) {
            player.sendMessage(ColorUtil.c("&cUsage: &7/tpahere <player>"));
            return true;
        }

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

        // This overwrites the target's earlier pending request, whatever its type or sender. How
        // long the new one lasts is decided by TpaRequest.isExpired.
        tpaManager.createRequest(player, target, TpaRequest.Type.TPAHERE);
        player.sendMessage(ColorUtil.c("&aRequest sent to &f" + target.getName() + " &a(you'll be teleported to them if they accept)."));
        target.sendMessage(ColorUtil.c("&f" + player.getName() + " &awants you to teleport to them."));
        target.sendMessage(ColorUtil.c("&7Use &a/tpaaccept &7or &c/tpadeny"));
        return true;
    }
}
