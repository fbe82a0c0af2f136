// Stand-in for the Minecraft server's Bukkit API: a scoreboard team, whose entries (player names)
// show its prefix and suffix.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

public class Team {

    private final Scoreboard board;
    private final String name;
    private final Set<String> entries = new LinkedHashSet<>();
    private String prefix = "";
    private String suffix = "";

    Team(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public Set<String> getEntries() {
        return entries;
    }

    /** An entry stands in one team of the scoreboard at a time, so it leaves any other. */
    public void addEntry(String entry) {
        for (Team team : board.getTeams()) team.entries.remove(entry);
        entries.add(entry);
    }

    public void removeEntry(String entry) {
        entries.remove(entry);
    }
}
