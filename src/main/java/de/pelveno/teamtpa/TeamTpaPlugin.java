/*
 * Starts the plugin. It creates the data folder, then builds one TeamManager (which reads the
 * saved teams when it is constructed) and one TpaManager. It pushes every loaded team onto the
 * main scoreboard once, then wires a join listener and the command executors to those shared
 * instances. A single TeamScoreboardSync object goes to the listener and to the team commands, so
 * every scoreboard change goes through it. On shutdown the team data is written back to disk.
 */
package de.pelveno.teamtpa;

import de.pelveno.teamtpa.teams.Team;
import de.pelveno.teamtpa.teams.TeamCommand;
import de.pelveno.teamtpa.teams.TeamCreateCommand;
import de.pelveno.teamtpa.teams.TeamJoinListener;
import de.pelveno.teamtpa.teams.TeamManager;
import de.pelveno.teamtpa.teams.TeamMsgCommand;
import de.pelveno.teamtpa.teams.TeamScoreboardSync;
import de.pelveno.teamtpa.tpa.TpaAcceptCommand;
import de.pelveno.teamtpa.tpa.TpaCommand;
import de.pelveno.teamtpa.tpa.TpaDenyCommand;
import de.pelveno.teamtpa.tpa.TpaHereCommand;
import de.pelveno.teamtpa.tpa.TpaManager;
import de.pelveno.teamtpa.tpa.TpaToggleCommand;

import org.bukkit.plugin.java.JavaPlugin;

public class TeamTpaPlugin extends JavaPlugin {

    private TeamManager teamManager;
    private TpaManager tpaManager;

    @Override
    public void onEnable() {
        // Created up front because TeamManager places teams.yml inside this folder.
        if (!getDataFolder().exists()) getDataFolder().mkdirs();

        teamManager = new TeamManager(this);
        tpaManager = new TpaManager(this);

        // scoreboard sync
        TeamScoreboardSync sync = new TeamScoreboardSync();
        // einmal beim Start alles registrieren
        for (Team t : teamManager.getAllTeams()) {
            // Loading teams from teams.yml does not touch the scoreboard, so this loop is what
            // gives loaded teams their scoreboard team, prefix, suffix and entries.
            sync.syncTeam(t);
        }

        // Listener
        getServer().getPluginManager().registerEvents(new TeamJoinListener(teamManager, sync), this);

        // Commands
        getCommand("teamcreate").setExecutor(new TeamCreateCommand(teamManager, sync));
        // Each name passed to getCommand must be declared in the plugin descriptor, otherwise
        // getCommand returns null and the setExecutor call throws.
        getCommand("team").setExecutor(new TeamCommand(teamManager, sync));
        getCommand("teammsg").setExecutor(new TeamMsgCommand(teamManager));

        getCommand("tpa").setExecutor(new TpaCommand(tpaManager));
        getCommand("tpahere").setExecutor(new TpaHereCommand(tpaManager));
        getCommand("tpaaccept").setExecutor(new TpaAcceptCommand(tpaManager));
        getCommand("tpadeny").setExecutor(new TpaDenyCommand(tpaManager));
        getCommand("tpatoggle").setExecutor(new TpaToggleCommand(tpaManager));

        getLogger().info("TeamTpa enabled.");
    }

    @Override
    public void onDisable() {
        // The null check covers a disable that follows an enable which failed before teamManager
        // was assigned.
        if (teamManager != null) teamManager.save();
        getLogger().info("TeamTpa disabled.");
    }
}
