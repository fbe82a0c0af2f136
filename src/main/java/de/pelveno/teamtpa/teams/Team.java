package de.pelveno.teamtpa.teams;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * A team as TeamManager keeps it: the name as spelled at creation, its owner, and its members in
 * join order, the owner first.
 */
public class Team {

    private final String name;
    private final UUID owner;
    private final Set<UUID> members = new LinkedHashSet<>();
    private String prefix = "";
    private String suffix = "";

    public Team(String name, UUID owner) {
        this.name = name;
        this.owner = owner;
        members.add(owner);
    }

    public String getName() {
        return name;
    }

    public UUID getOwner() {
        return owner;
    }

    /** The live set, changed by TeamManager. */
    public Set<UUID> getMembers() {
        return members;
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
}
