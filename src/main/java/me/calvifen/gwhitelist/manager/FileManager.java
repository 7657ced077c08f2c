/*
 * Reads and writes YAML files named after their base name in the plugin data folder. Every method
 * overwrites the shared static file and config fields. getFileConfig reloads from disk on each
 * call, so callers always see the current file contents. runFileInit must run once before the
 * others so that a default file exists.
 */
package me.calvifen.gwhitelist.manager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import me.calvifen.gwhitelist.GoogleWhitelist;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
	
	/**
	 * This is captured when the class first loads, so it depends on the plugin constructor having
	 * already run.
	 */
	static GoogleWhitelist plugin = GoogleWhitelist.getInstance();
	private static File file;
	private static FileConfiguration config;

	public static FileConfiguration getFileConfig(String filename) {
		file = new File(plugin.getDataFolder(), filename+".yml");
		config = YamlConfiguration.loadConfiguration(file);
		
		return config;
	}
	
	public static File getFile(String filename) {
		file = new File(plugin.getDataFolder(), filename+".yml");
		return file;
	}
	
	public static void reloadFile(String filename) {
		file = new File(plugin.getDataFolder(), filename+".yml");
		config = YamlConfiguration.loadConfiguration(file);
	}
	
	public static void runFileInit(String filename) {
		file = new File(plugin.getDataFolder(), filename+".yml");
		
		// Copy the bundled default file on first run
		if(!file.exists()) {
			// mkdirs creates the data folder first so that saveResource has a folder to write
			// into.
			file.getParentFile().mkdirs();
			// Passing false means an existing file is never overwritten. With the exists check
			// above, the bundled file is copied only when none is present.
			plugin.saveResource(filename+".yml", false);
		}
		
		config = new YamlConfiguration();
		// Load failures are only printed; startup continues with whatever was parsed.
		try {
			config.load(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	public static void setConfig(String filename) {
		// The config is loaded fresh, so saving rewrites the file's current contents with only
		// this key changed.
		FileConfiguration config = getFileConfig("config");
		config.set("config.auto_update", WhitelistManager.getAutoUpdate());
		try {
			config.save(getFile("config"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}
	
}
