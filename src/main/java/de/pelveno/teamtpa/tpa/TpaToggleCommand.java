/*
 * Flips whether the calling player receives new teleport requests and reports the new state.
 * TpaCommand and TpaHereCommand read that state before creating a request.
 */
package de.pelveno.teamtpa.tpa;

import de.pelveno.teamtpa.util.ColorUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpaToggleCommand implements CommandExecutor {

    private final TpaManager tpaManager;

    public TpaToggleCommand(TpaManager tpaManager) {
        this.tpaManager = tpaManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ColorUtil.c("&cOnly players can use this command."));
            return true;
        }

        tpaManager.toggle(player.getUniqueId());
        // The state is read back after toggling, so the message always matches what is stored.
        // Toggling leaves a request that is already pending in place.
        if (tpaManager.isToggledOff(player.getUniqueId())) {
            player.sendMessage(ColorUtil.c("&cYou will no longer receive teleport requests."));
        } else {
            player.sendMessage(ColorUtil.c("&aYou will receive teleport requests again."));
        }
        return true;
    }
}
