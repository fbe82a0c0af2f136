// Stand-in for the Minecraft server's Bukkit API: a player the server may have seen.
package org.bukkit;

public interface OfflinePlayer {

    /** Null for a player who never joined. */
    String getName();
}
