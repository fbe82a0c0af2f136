/*
 * Runs the TeamTpa plug-in end to end: each test builds a Server over a JUnit temporary folder,
 * loads the main class named in plugin.yml, lets players join and types commands as them. Results
 * are read back from teams.yml on disk, the main scoreboard's teams, received messages and boss
 * bars. Countdowns advance only when a test calls tick, at 20 ticks a second, so timings are
 * exact. Calling start again over the same folder checks what survives a disable and a new enable.
 */
package de.pelveno.teamtpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in as the stand-in server loads it from plugin.yml, with players typing commands. */
class TeamTpaPluginTest {

    /**
     * JUnit gives each test a fresh folder; start reuses it, so a restart inside one test sees the
     * teams.yml written before.
     */
    @TempDir
    File dir;
    Server server;
    Player alice;
    Player bob;

    @BeforeEach
    void setUp() throws Exception {
        start("Alice", "Bob");
        // Bukkit answers from the Server built last, since its constructor registers itself.
        alice = Bukkit.getPlayerExact("Alice");
        bob = Bukkit.getPlayerExact("Bob");
    }

    /** A fresh server over the same folder; the named players join before the plug-in is enabled. */
    private void start(String... names) throws Exception {
        // A new Server drops the old players, scoreboard and boss bars; a rejoining name gets the
        // same UUID, so saved members still match.
        server = new Server(dir);
        server.load(getClass().getClassLoader());
        for (String name : names) server.join(name);
        server.enable();
    }

    private File teamsFile() {
        // The plugins subfolder is named after the name in plugin.yml, so this path assumes that
        // name is TeamTpa.
        return new File(dir, "plugins/TeamTpa/teams.yml");
    }

    private YamlConfiguration teamsYml() {
        // Reads the file afresh each call, so assertions see what was saved; a missing file gives
        // an empty configuration.
        return YamlConfiguration.loadConfiguration(teamsFile());
    }

    private Team board(String name) {
        return Bukkit.getScoreboardManager().getMainScoreboard().getTeam(name);
    }

    private void assertTold(Player player, String text) {
        List<String> messages = player.getMessages();
        // Only the newest message counts, and a player with no messages makes this throw; the
        // message is shown when the check fails.
        String last = messages.get(messages.size() - 1);
        assertTrue(last.contains(text), last);
    }

    /** Bob asks to go to Alice, who stands at 10 64 5, and she accepts. */
    private void acceptTpaFromBob() {
        // Bob joins at 0 64 0, so a finished teleport shows as his X going from 0 to 10.
        alice.teleport(new Location(alice.getWorld(), 10, 64, 5));
        server.dispatch(bob, "/tpa Alice");
        server.dispatch(alice, "/tpaaccept");
    }

    // One test a job

    @Test
    void startReadsTeamsYmlAndDisableWritesIt() throws Exception {
        // The plug-in from setUp is disabled before the file is replaced, so the restart reads
        // only the hand-written YAML.
        server.disable();
        Files.writeString(teamsFile().toPath(), "Red:\n  owner: " + alice.getUniqueId() + "\n  prefix: '[R]'\n  suffix: '!'\n"
                + "  members:\n  - " + alice.getUniqueId() + "\n");
        start("Alice");
        assertEquals("[R]", board("Red").getPrefix());
        assertEquals("!", board("Red").getSuffix());
        assertEquals(Set.of("Alice"), board("Red").getEntries());
        // With the file gone, a file present after disable proves that disabling wrote it.
        Files.delete(teamsFile().toPath());
        server.disable();
        assertEquals(List.of(alice.getUniqueId().toString()), teamsYml().getStringList("Red.members"));
    }

    @Test
    void teamCreateSavesTheTeamWithItsOwner() {
        server.dispatch(alice, "/teamcreate Red");
        assertEquals(alice.getUniqueId().toString(), teamsYml().getString("Red.owner"));
        assertEquals(List.of(alice.getUniqueId().toString()), teamsYml().getStringList("Red.members"));
        assertEquals(Set.of("Alice"), board("Red").getEntries());
    }

    @Test
    void teamModifySetsAColouredPrefix() {
        server.dispatch(alice, "/teamcreate Red");
        // The lower-case name still finds Red, and &c must reach both the file and the scoreboard
        // as the section-sign colour code.
        server.dispatch(alice, "/team modify red prefix &c[Red]");
        assertEquals("\u00a7c[Red]", teamsYml().getString("Red.prefix"));
        assertEquals("\u00a7c[Red]", board("Red").getPrefix());
    }

    @Test
    void teamJoinAndLeave() {
        server.dispatch(alice, "/teamcreate Red");
        server.dispatch(bob, "/team join Red");
        assertEquals(Set.of("Alice", "Bob"), board("Red").getEntries());
        assertEquals(2, teamsYml().getStringList("Red.members").size());
        server.dispatch(bob, "/team leave");
        assertEquals(Set.of("Alice"), board("Red").getEntries());
        assertEquals(1, teamsYml().getStringList("Red.members").size());
    }

    @Test
    void teamMsgReachesOnlyTheTeam() {
        // Carl joins after enable and owns another team, so he must not receive the team message.
        Player carl = server.join("Carl");
        server.dispatch(carl, "/teamcreate Blue");
        server.dispatch(alice, "/teamcreate Red");
        server.dispatch(bob, "/team join Red");
        server.dispatch(bob, "/teammsg hello team");
        assertTold(alice, "hello team");
        assertTrue(carl.getMessages().stream().noneMatch(m -> m.contains("hello team")));
    }

    @Test
    void tpaAcceptMovesTheRequesterAfterFiveSeconds() {
        acceptTpaFromBob();
        // 99 ticks is 4.95 seconds: Bob has not moved and still sees the countdown bar; the 100th
        // tick completes the five seconds.
        server.tick(99);
        assertEquals(0, bob.getLocation().getX());
        assertNotNull(server.getBossBar(bob));
        server.tick(1);
        // Both stand in the world named world, so a squared distance of 0 means the same point.
        assertEquals(0, bob.getLocation().distanceSquared(alice.getLocation()));
        assertNull(server.getBossBar(bob));
    }

    @Test
    void tpaHereMovesTheAccepter() {
        alice.teleport(new Location(alice.getWorld(), 10, 64, 5));
        server.dispatch(bob, "/tpahere Alice");
        server.dispatch(alice, "/tpaaccept");
        server.tick(100);
        assertEquals(0, alice.getLocation().distanceSquared(bob.getLocation()));
    }

    @Test
    void tpaDenyTellsTheRequesterAndDropsTheRequest() {
        server.dispatch(bob, "/tpa Alice");
        server.dispatch(alice, "/tpadeny");
        assertTold(bob, "denied your request");
        // A second accept finding nothing proves deny removed the request.
        server.dispatch(alice, "/tpaaccept");
        assertTold(alice, "no pending teleport request");
    }

    @Test
    void tpaToggleRefusesRequestsUntilToggledBack() {
        server.dispatch(alice, "/tpatoggle");
        server.dispatch(bob, "/tpa Alice");
        assertTold(bob, "isn't accepting");
        server.dispatch(alice, "/tpatoggle");
        server.dispatch(bob, "/tpa Alice");
        assertTold(bob, "Request sent");
    }

    @Test
    void memberJoiningLaterStandsInTheScoreboardTeam() throws Exception {
        server.dispatch(alice, "/teamcreate Red");
        server.dispatch(bob, "/team join Red");
        server.disable();
        // Only Alice is back online, so Bob is absent from the scoreboard team until he joins
        // again.
        start("Alice");
        assertEquals(Set.of("Alice"), board("Red").getEntries());
        server.join("Bob");
        assertEquals(Set.of("Alice", "Bob"), board("Red").getEntries());
    }

    // The rules and error paths the jobs rest on

    @Test
    void teamNamesMustFitAndBeFree() {
        // One character is below the minimum of two.
        server.dispatch(alice, "/teamcreate R");
        assertTold(alice, "must be 2-16 characters");
        server.dispatch(alice, "/teamcreate Red");
        // RED clashes with Red, so team names are compared ignoring case.
        server.dispatch(bob, "/teamcreate RED");
        assertTold(bob, "already exists");
    }

    @Test
    void aPlayerHasOneTeamAtATime() {
        server.dispatch(alice, "/teamcreate Red");
        server.dispatch(alice, "/teamcreate Blue");
        assertTold(alice, "already in a team");
        server.dispatch(bob, "/teamcreate Blue");
        server.dispatch(bob, "/team join Red");
        assertTold(bob, "already in a team");
    }

    @Test
    void unknownTeamIsRefused() {
        server.dispatch(bob, "/team join Nope");
        assertTold(bob, "doesn't exist");
    }

    @Test
    void onlyTheOwnerOrAnOperatorModifies() {
        server.dispatch(alice, "/teamcreate Red");
        server.dispatch(bob, "/team modify Red suffix !");
        assertTold(bob, "Only the team owner");
        // Being operator makes every permission check pass for Bob.
        bob.setOp(true);
        server.dispatch(bob, "/team modify Red suffix !");
        assertEquals("!", board("Red").getSuffix());
    }

    @Test
    void modifyTakesOnlyPrefixOrSuffix() {
        server.dispatch(alice, "/teamcreate Red");
        server.dispatch(alice, "/team modify Red colour red");
        assertTold(alice, "Only prefix or suffix allowed");
    }

    @Test
    void consoleIsRefused() {
        server.dispatch(server.getConsole(), "/tpa Alice");
        // The console's first message is the refusal, as nothing else wrote to it.
        assertTrue(server.getConsoleMessages().get(0).contains("Only players"));
    }

    @Test
    void countdownCancelsWhenTheRequesterMovesMoreThanFourTenths() {
        acceptTpaFromBob();
        // 0.3 from the start stays within the 0.4 allowance and the bar remains; 0.5 below exceeds
        // it and cancels.
        bob.teleport(new Location(bob.getWorld(), 0.3, 64, 0));
        server.tick(20);
        assertNotNull(server.getBossBar(bob));
        bob.teleport(new Location(bob.getWorld(), 0.5, 64, 0));
        server.tick(20);
        assertTold(bob, "you moved");
        assertNull(server.getBossBar(bob));
        // Alice is still at 10 64 5, so a second request starts a new countdown for Bob.
        acceptTpaFromBob();
        // Another world counts as moving; distanceSquared throws across worlds, so the task must
        // not measure across them.
        bob.teleport(new Location(new World("nether"), 0, 64, 0));
        server.tick(20);
        assertTold(bob, "you moved");
    }

    @Test
    void countdownCancelsWhenAPlayerLeaves() {
        acceptTpaFromBob();
        // Quitting the target also cancels: no bar remains and Bob stays at X 0.
        server.quit(alice);
        server.tick(100);
        assertNull(server.getBossBar(bob));
        assertEquals(0, bob.getLocation().getX());
    }

    @Test
    void acceptAfterTheRequesterLeftFindsNoOne() {
        server.dispatch(bob, "/tpa Alice");
        // The request outlives Bob going offline, but accepting then finds no player.
        server.quit(bob);
        server.dispatch(alice, "/tpaaccept");
        assertTold(alice, "no longer online");
    }

    @Test
    void tpaNeedsAnotherOnlinePlayer() {
        // The name lookup ignores case, so alice still resolves to the sender herself; Carl never
        // joined.
        server.dispatch(alice, "/tpa alice");
        assertTold(alice, "can't request yourself");
        server.dispatch(alice, "/tpa Carl");
        assertTold(alice, "Player not found");
    }
}
