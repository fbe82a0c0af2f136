// Stand-in for the Minecraft server's Bukkit API: a player or the console, who types commands.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
