// Stand-in for the Minecraft server's Bukkit API: a boss bar's style.
package org.bukkit.boss;

public enum BarStyle { SOLID }
