/*
 * Holds the whitelist names and the auto-update flag as shared static state. loadManager must run
 * first, since it creates the list and reads the flag from config.
 */
package me.calvifen.gwhitelist.manager;

import java.util.ArrayList;
import java.util.List;

public class WhitelistManager {
	
	public static List<String> whitelistPlayer;
	private static boolean autoUpdate;
	
	public static void loadManager() {
		// Each call replaces the list with a new empty one, dropping any names already held.
		whitelistPlayer = new ArrayList<String>();
		autoUpdate = FileManager.getFileConfig("config").getBoolean("config.auto_update");
	}
	
	public static void setAutoUpdate() {
		autoUpdate = !autoUpdate;
	}
	
	public static boolean getAutoUpdate() { return autoUpdate; }
	
	/**
	 * An int argument removes by position, while the String overload below removes the first equal
	 * name.
	 */
	public static void removePlayer(int index) {
		whitelistPlayer.remove(index);
	}
	
	public static void addPlayer(String name) {
		whitelistPlayer.add(name);
	}
	
	public static void removePlayer(String name) {
		whitelistPlayer.remove(name);
	}
	
	public static boolean contains(String player) {
		// Matching uses String.equals, so it is exact and case-sensitive.
		return whitelistPlayer.contains(player);
	}
	
}
