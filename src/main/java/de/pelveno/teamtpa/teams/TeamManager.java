/*
 * Keeps teams in memory and mirrors them to teams.yml in the plugin data folder. Two maps work
 * together: teams by lower-cased name, and each player's UUID to that same lower-cased name, so a
 * player lookup goes from UUID to key to Team. The file is read once in the constructor and
 * rewritten in full after every change made through this class.
 */
package de.pelveno.teamtpa.teams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class TeamManager {

    private final JavaPlugin plugin;
    private final File file;

    /**
     * Keys are lower-cased names, which makes every team lookup case-insensitive.
     */
    private final Map<String, Team> teamsByName = new HashMap<>();
    /**
     * Values are the lower-cased keys of teamsByName, not Team objects, so each player maps to at
     * most one team.
     */
    private final Map<UUID, String> teamByPlayer = new HashMap<>();

    public TeamManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "teams.yml");
        load();
    }

    public boolean teamExists(String name) {
        return teamsByName.containsKey(name.toLowerCase());
    }

    public Team getTeam(String name) {
        return teamsByName.get(name.toLowerCase());
    }

    public Team getTeamOfPlayer(UUID uuid) {
        String name = teamByPlayer.get(uuid);
        return name == null ? null : teamsByName.get(name);
    }

    public Collection<Team> getAllTeams() {
        // Returns the live view of the map's values, so callers see later additions.
        return teamsByName.values();
    }

    public Team createTeam(String name, UUID owner) {
        Team team = new Team(name, owner);
        teamsByName.put(name.toLowerCase(), team);
        teamByPlayer.put(owner, name.toLowerCase());
        save();
        return team;
    }

    public boolean addMember(Team team, UUID uuid) {
        // Refuses a player already mapped to any team, returning false without saving.
        if (teamByPlayer.containsKey(uuid)) return false;
        team.getMembers().add(uuid);
        teamByPlayer.put(uuid, team.getName().toLowerCase());
        save();
        return true;
    }

    public void removeMember(Team team, UUID uuid) {
        team.getMembers().remove(uuid);
        teamByPlayer.remove(uuid);
        save();
    }

    private void load() {
        if (!file.exists()) return;
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        for (String key : cfg.getKeys(false)) {
            // Each top-level key is a team name. Its owner must be a valid UUID string, otherwise
            // UUID.fromString throws and the exception leaves the constructor.
            UUID owner = UUID.fromString(cfg.getString(key + ".owner"));
            Team team = new Team(key, owner);
            team.setPrefix(cfg.getString(key + ".prefix", ""));
            team.setSuffix(cfg.getString(key + ".suffix", ""));
            // The members list on disk fully replaces whatever the new Team starts with.
            team.getMembers().clear();
            for (String uuidStr : cfg.getStringList(key + ".members")) {
                UUID u = UUID.fromString(uuidStr);
                team.getMembers().add(u);
                teamByPlayer.put(u, key.toLowerCase());
            }
            teamsByName.put(key.toLowerCase(), team);
        }
    }

    public void save() {
        // A fresh configuration is built each time, so only the teams currently in memory end up
        // in the file.
        FileConfiguration cfg = new YamlConfiguration();
        for (Team team : teamsByName.values()) {
            // The section key is the team's own name rather than the lower-cased map key, so load
            // gets back the original casing.
            String key = team.getName();
            cfg.set(key + ".owner", team.getOwner().toString());
            cfg.set(key + ".prefix", team.getPrefix());
            cfg.set(key + ".suffix", team.getSuffix());
            List<String> members = new ArrayList<>();
            for (UUID u : team.getMembers()) members.add(u.toString());
            cfg.set(key + ".members", members);
        }
        try {
            if (!plugin.getDataFolder().exists()) plugin.getDataFolder().mkdirs();
            cfg.save(file);
        } catch (IOException e) {
            plugin.getLogger().warning("Konnte teams.yml nicht speichern: " + e.getMessage());
        }
    }
}
