/*
 * Runs the plugin through the stub Bukkit server against a local HTTP server on a free port that
 * serves the static sheet field, with sheet_url pointed at it in a config written before enabling.
 * All tests share one plugin, one whitelist and one log, so each test first calls load to set the
 * sheet and pull it in. enable ends by toggling auto_update off, which is the state the later
 * tests expect.
 */
package me.calvifen.gwhitelist;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;

import me.calvifen.gwhitelist.command.GWCommand;
import me.calvifen.gwhitelist.manager.*;
import static me.calvifen.gwhitelist.manager.WhitelistManager.whitelistPlayer;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

// The sheet is served here; an empty one fails.
class GoogleWhitelistTest {

	static String sheet = "Name\nAlice\nBob";
	static List<String> atEnable, refreshed, log = new ArrayList<>();
	static File config;

	@BeforeAll
	static void enable(@TempDir File folder) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		http.createContext("/", exchange -> {
			// A length of 0 sends the body chunked. The 503 for an empty sheet makes
			// URL.openStream throw, which is how load("") plays an unreachable sheet.
			exchange.sendResponseHeaders(sheet.isEmpty() ? 503 : 200, 0);
			exchange.getResponseBody().write(sheet.getBytes());
			exchange.close();
		});
		http.start();
		config = new File(folder, "GoogleWhitelist/config.yml");
		config.getParentFile().mkdirs();
		Files.writeString(config.toPath(), "config:\n  sheet_url: http://localhost:" + http.getAddress().getPort()
				+ "\n  auto_update: true\n  update_timer: 1\n  player_nowhitelist: '%player% is not listed'\n");
		Bukkit.getServer().load(GoogleWhitelistTest.class.getClassLoader(), folder);
		atEnable = List.copyOf(whitelistPlayer);
		sheet = "Name\nCarol";
		// The two snapshots show the refresh scheduled from update_timer: Alice, Bob at enable,
		// then Carol after this wait.
		Thread.sleep(4000);
		refreshed = List.copyOf(whitelistPlayer);
		run("gwhitelist auto");
		// ArrayList.add returns true, so the filter records each message and still lets it be
		// logged.
		GoogleWhitelist.getInstance().getLogger().setFilter(record -> log.add(record.getMessage()));
	}

	static String run(String line) throws Exception { return Bukkit.getServer().dispatch(line); }

	static void load(String csv) throws Exception {
		sheet = csv;
		run("gwhitelist load");
	}

	@Test
	void enableLoadsTheSheetAndSchedulesTheRefresh() {
		assertEquals(List.of("Alice", "Bob"), atEnable);
		assertEquals(List.of("Carol"), refreshed);
	}

	@Test
	void firstStartCopiesTheDefaultConfig() throws Exception {
		byte[] mine = Files.readAllBytes(config.toPath());
		config.delete();
		FileManager.runFileInit("config");
		assertTrue(config.exists());
		// The saved bytes are written back because the other tests share this config.
		Files.write(config.toPath(), mine);
	}

	@Test
	void loginLetsInExactlyTheListedNames() throws Exception {
		load("Name\nAlice");
		assertEquals("Alice logged in", run("login Alice"));
		// Names match case-sensitively, and the kick text is player_nowhitelist with %player%
		// replaced by the name.
		assertEquals("alice refused, KICK_WHITELIST: alice is not listed", run("login alice"));
	}

	@Test
	void listLogsEachName() throws Exception {
		load("Name\nAlice\nBob");
		log.clear();
		run("gwhitelist list");
		assertEquals(List.of("Alice", "Bob"), log);
	}

	@Test
	void loadFollowsTheSheetAndKeepsTheLastListWhenItIsUnreachable() throws Exception {
		load("Name\nAlice\nBob");
		load("Name\nAlice\nCarol");
		assertEquals(List.of("Alice", "Carol"), whitelistPlayer);
		load("");
		// The 503 makes the download fail, so whitelist.csv and the list still hold Alice, Carol.
		assertEquals(List.of("Alice", "Carol"), whitelistPlayer);
		assertTrue(log.get(log.size() - 1).startsWith("Could not download"));
	}

	@Test
	void autoSavesTheFlagAndSchedulesOrCancelsTheRefresh() throws Exception {
		load("Name\nAlice");
		sheet = "Name\nCarol";
		run("gwhitelist auto");
		run("gwhitelist auto");
		assertFalse(FileManager.getFileConfig("config").getBoolean("config.auto_update"));
		assertEquals("AutoUpdate - false", log.get(log.size() - 1));
		Thread.sleep(4000);
		assertEquals(List.of("Alice"), whitelistPlayer);
		run("gwhitelist auto");
		Thread.sleep(4000);
		assertEquals(List.of("Carol"), whitelistPlayer);
		// Toggled back off, the state the other tests expect.
		run("gwhitelist auto");
	}

	@Test
	void disableRefreshesTheList() throws Exception {
		load("Name\nAlice");
		sheet = "Name\nBob";
		GoogleWhitelist.getInstance().onDisable();
		assertEquals(List.of("Bob"), whitelistPlayer);
	}

	@Test
	void onlyTheConsoleMayUseTheCommand() {
		new GWCommand().onCommand(new CommandSender() {}, null, "gwhitelist", new String[] { "auto" });
		// The flag was off before this call, so it staying off shows that a sender that is not the
		// console was ignored.
		assertFalse(WhitelistManager.getAutoUpdate());
	}

	@Test
	void sheetSkipsTheHeaderRowAndEmptyCells() throws Exception {
		// "Name,Note" is the skipped header, " Alice ,x" trims to Alice, ",y" and the blank line
		// give empty names, and Bob has no comma.
		load("Name,Note\n Alice ,x\n,y\n\nBob");
		assertEquals(List.of("Alice", "Bob"), whitelistPlayer);
	}
}
