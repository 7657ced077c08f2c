/*
 * Copies the sheet at config.sheet_url into whitelist.csv in the plugin's data folder, then
 * rebuilds WhitelistManager's shared list from that file. A fresh sheet reaches the list only when
 * downloadSheets runs before retrieveWhitelist, and each step only logs a warning on failure.
 */
package me.calvifen.gwhitelist.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import me.calvifen.gwhitelist.GoogleWhitelist;
import me.calvifen.gwhitelist.manager.FileManager;
import me.calvifen.gwhitelist.manager.WhitelistManager;

public class WhitelistUtils {
	
	static GoogleWhitelist plugin = GoogleWhitelist.getInstance();
	
	/**
	 * When the download fails, the last whitelist.csv stays.
	 */
	public static void downloadSheets() {
		try(InputStream in = new URL(FileManager.getFileConfig("config").getString("config.sheet_url")).openStream()) {
			Files.write(getFile().toPath(), in.readAllBytes());
		} catch (IOException e) {
			plugin.getLogger().warning("Could not download the sheet: " + e);
		}
	}
	
	/**
	 * The list holds the first cell of each row after the header; without a whitelist.csv it stays.
	 */
	public static void retrieveWhitelist() {
		try {
			List<String> rows = Files.readAllLines(getFile().toPath());
			WhitelistManager.whitelistPlayer.clear();
			for(int i = 1; i < rows.size(); i++) {
				// A limit of 2 cuts at the first comma only, so " Alice ,x" gives Alice and ",y"
				// gives an empty name that is skipped.
				String name = rows.get(i).split(",", 2)[0].trim();
				if(!name.isEmpty()) WhitelistManager.addPlayer(name);
			}
		} catch (IOException e) {
			plugin.getLogger().warning("Could not read the whitelist: " + e);
		}
	}
	
	static File getFile() { return new File(plugin.getDataFolder(), "whitelist.csv"); }
}
