package de.pelveno.teamtpa.util;

import org.bukkit.ChatColor;

/**
 * Shorthand for the '&' colour codes used in all messages.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    public static String c(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
