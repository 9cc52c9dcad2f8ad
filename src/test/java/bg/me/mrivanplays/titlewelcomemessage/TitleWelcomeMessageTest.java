/*
 * Drives the plugin through StandInServer and checks what the console and each player received.
 * Each test may override entries of the shipped config and then calls start, which writes a
 * permissions file putting Steve in group admin, writes config.yml when there are overrides, and
 * starts the server. Tests then feed console or player lines through run. Tests that call start
 * several times reuse the same folder, so each later start sees the files written before it.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/**
 * Each test starts the stand-in server in a temporary folder, with Steve in group admin.
 */
class TitleWelcomeMessageTest {

    @TempDir
    File folder;
    private StandInServer server;
    /**
     * These entries override the shipped config.yml. While the map is empty, start writes no
     * config file of its own.
     */
    private final Map<String, Object> config = new HashMap<>();

    private void start(String... args) throws Exception {
        Files.writeString(new File(folder, "permissions.yml").toPath(),
                "groups:\n  admin: {prefix: '&c[Admin] ', suffix: ' &7*'}\nusers:\n  Steve: admin\n");
        server = new StandInServer(folder, args);
        // This is written before start, so the plugin reads the overrides when it enables.
        if (!config.isEmpty()) {
            writeConfig();
        }
        server.start();
    }

    /** The shipped config.yml with the entries of config put over it, in the data folder. */
    private void writeConfig() throws Exception {
        Map<String, Object> values = new Yaml().load(getClass().getClassLoader().getResourceAsStream("config.yml"));
        values.putAll(config);
        File file = new File(folder, "plugins/TitleWelcomeMessage/config.yml");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml().dump(values));
    }

    private void run(String... lines) throws Exception {
        for (String line : lines) {
            server.run(line);
        }
    }

    /** What the named player received, without the "[NAME] " before it. */
    private List<String> received(String name) {
        // The cut is the name plus three characters for the brackets and the space: "[Steve] " is
        // 8 characters long.
        return server.out.stream().filter(line -> line.startsWith("[" + name + "] "))
                .map(line -> line.substring(name.length() + 3)).collect(Collectors.toList());
    }

    @Test
    void enablesWithVaultAndDisablesWithoutChat() throws Exception {
        start("1.12", "Vault");
        assertTrue(server.plugin.isEnabled());
        assertTrue(new File(folder, "plugins/TitleWelcomeMessage/config.yml").exists());
        assertTrue(server.out.contains("[WARNING] [TitleWelcomeMessage] PlaceholderAPI cannot be found, you cannot use his cool placeholders :("));
        // Alex gets the default welcome title with 10, 70 and 20 ticks, but is refused
        // titlereload.
        run("join Alex", "Alex: titlereload");
        assertEquals(List.of("times: 10 70 20", "title: §aWelcome, §eAlex", "subtitle: §7Enjoy your stay!",
                "§cYou do not have permission to do that."), received("Alex"));

        start("1.12", "PlaceholderAPI");
        assertFalse(server.plugin.isEnabled());
        assertTrue(server.out.contains("[SEVERE] [TitleWelcomeMessage] Vault cannot be found, disabling..."));

        server = new StandInServer(folder, "1.12", "Vault");
        // Vault is present but no service is registered, so no chat provider can be found.
        server.services.clear();
        server.start();
        assertFalse(server.plugin.isEnabled());
        assertTrue(server.out.contains("[SEVERE] [TitleWelcomeMessage] Cannot find provider for Vault (PEX, GM, etc.), disabling..."));
    }

    @ParameterizedTest
    @ValueSource(strings = {"1.8", "1.9", "1.10", "1.11", "1.12", "1.13"})
    void titleAndTablistReachThePlayerOnEachVersion(String version) throws Exception {
        // Both automatic outputs are turned off, so only the two direct TitleAPI calls reach
        // Steve.
        config.put("enable-title", false);
        config.put("tablist", Map.of("enable", false));
        start(version, "Vault");
        run("join Steve");
        Player steve = Bukkit.getOnlinePlayers().iterator().next();
        TitleAPI.sendFullTitle(steve, "\"Hi\"", "there", 5, 40, 10);
        // The tablist fills %player% and keeps the quotes and the backslash intact, as the title
        // does.
        TitleAPI.sendFullTablist(steve, "head \\ %player%", "\"foot\"");
        assertEquals(List.of("times: 5 40 10", "title: \"Hi\"", "subtitle: there", "tab header: head \\ Steve | footer: \"foot\""), received("Steve"));
    }

    @Test
    void titleSendGoesToEveryoneAsTyped() throws Exception {
        start("1.12", "Vault");
        run("join Steve", "join Alex");
        server.out.clear();
        // The console sends twice, the second time with no message. Alex has no permission, so
        // each player sees only one title.
        run("titlesend Hello &aWorld", "titlesend", "Alex: titlesend hi");
        assertEquals(List.of("times: 10 70 20", "title: Hello §aWorld", "subtitle: "), received("Steve"));
        assertEquals(List.of("times: 10 70 20", "title: Hello §aWorld", "subtitle: ", "§cYou do not have permission to do that."), received("Alex"));
        assertTrue(server.out.containsAll(List.of("§aTitle sent.", "§cUsage: /titlesend <message>")));
    }

    @Test
    void eachPlayerSeesEveryTablistFrameInTurn() throws Exception {
        config.put("enable-title", false);
        // The three header frames and two footer frames advance together, so the fourth update
        // pairs h0 with f1.
        config.put("tab-header", List.of("&ah0 %player% %group%", "h1 %prefix%|%suffix%", "h2 %online%/%max% %date%"));
        config.put("tab-footer", List.of("f0%nnext", "f1"));
        start("1.13", "Vault");
        // Alex leaves and rejoins before any tick, yet both players get exactly four frames. The
        // rotation is neither restarted nor doubled.
        run("join Steve", "join Alex", "quit Alex", "join Alex", "tick 61");
        String date = new SimpleDateFormat("dd/MM/yy").format(new Date());
        // %prefix% and %suffix% are filled after colour translation, so their & codes reach the
        // header untranslated. Alex, in the default group, gets empty ones.
        assertEquals(List.of("tab header: §ah0 Steve admin | footer: f0\nnext", "tab header: h1 &c[Admin] | &7* | footer: f1",
                "tab header: h2 2/20 " + date + " | footer: f0\nnext", "tab header: §ah0 Steve admin | footer: f1"), received("Steve"));
        assertEquals(List.of("tab header: §ah0 Alex default | footer: f0\nnext", "tab header: h1 | | footer: f1",
                "tab header: h2 2/20 " + date + " | footer: f0\nnext", "tab header: §ah0 Alex default | footer: f1"), received("Alex"));
    }

    @Test
    void tabPrefixesFollowConfig() throws Exception {
        start("1.13", "Vault");
        run("join Steve", "join Alex", "tick 1");
        server.out.clear();
        run("list");
        // Steve gets the admin prefix and suffix from permissions.yml, while Alex shows as §7Alex.
        assertEquals(List.of("§c[Admin] Steve §7*", "§7Alex"), server.out);

        // With rank prefixes off, the custom-prefixes entry for the admin group is used instead.
        config.put("get-rank-prefixes", false);
        config.put("custom-prefixes", Map.of("admin", Map.of("prefix", "&c[Administrator] ", "suffix", "+")));
        writeConfig();
        run("titlereload", "tick 20");
        server.out.clear();
        run("list");
        // The expected prefix is the first 16 characters of "§c[Administrator] ", so the closing
        // bracket and the space are cut.
        assertEquals(List.of("§c[AdministratorSteve+", "§7Alex"), server.out);

        config.put("enable-tab-prefix", false);
        writeConfig();
        // Alex quits before the reload, so only Steve is online when tab prefixes are turned off.
        run("quit Alex", "titlereload", "tick 20");
        server.out.clear();
        run("list");
        assertEquals(List.of("Steve"), server.out);
        // Alex's team was created while he was online and still holds its prefix.
        assertEquals("§7Alex", server.scoreboard.show("Alex"));
        Player steve = Bukkit.getOnlinePlayers().iterator().next();
        assertEquals("UNKNOWN", TitleAPI.getPlayerTabPrefix(steve));
        assertEquals("UNKNOWN", TitleAPI.getPlayerTabSuffix(steve));
    }

    @Test
    void placeholderApiFillsTabPrefixAndSuffix() throws Exception {
        // The rank placeholder uses the plugin's prefix, but PAPIHook does not answer it, so it
        // stays as typed.
        config.put("title-message", "%titlewelcomemessage_tabprefix%%player%%titlewelcomemessage_tabsuffix% %titlewelcomemessage_rank%");
        start("1.13", "Vault", "PlaceholderAPI");
        run("join Steve");
        assertTrue(received("Steve").contains("title: §c[Admin] Steve §7* %titlewelcomemessage_rank%"));
    }

    @Test
    void reloadReadsTheChangedConfig() throws Exception {
        start("1.13", "Vault");
        // The config is changed after the server started, so only titlereload can bring it in.
        config.put("title-message", "&bHello again, %player%");
        writeConfig();
        run("titlereload", "join Alex");
        assertTrue(server.out.contains("§aConfiguration reloaded."));
        assertTrue(received("Alex").contains("title: §bHello again, Alex"));
    }

    @Test
    void updateCheckTellsOfAnotherVersionAndWarnsWhenUnreadable() throws Exception {
        // The plugin asks for resource 57500, so the file name must match.
        Files.writeString(new File(folder, "resource-57500.txt").toPath(), "2.0\n");
        config.put("update-checking", true);
        // A file URI works for update-url because URL.openStream also reads local files.
        config.put("update-url", folder.toURI() + "resource-%d.txt");
        start("1.13", "Vault");
        // 2.0 differs from the running 1.0, so the notice is sent.
        assertTrue(server.out.contains("§eA new version of TitleWelcomeMessage is available: 2.0 (running 1.0)"));

        Files.writeString(new File(folder, "resource-57500.txt").toPath(), "1.0\n");
        start("1.13", "Vault");
        assertFalse(server.out.stream().anyMatch(line -> line.contains("A new version")));

        config.put("update-url", folder.toURI() + "missing-%d.txt");
        // An unreadable URL only logs a warning, and the plugin stays enabled.
        start("1.13", "Vault");
        assertTrue(server.plugin.isEnabled());
        assertTrue(server.out.stream().anyMatch(line -> line.startsWith("[WARNING] [TitleWelcomeMessage] Could not check for updates: ")));
    }
}
