// Stand-in for Bukkit's JavaPlugin: a plugin's data folder, bundled files, logger and server.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.Logger;
import org.bukkit.*;

public abstract class JavaPlugin {
	private File dataFolder;
	private Logger logger;

	public void init(File dataFolder) {
		this.dataFolder = dataFolder;
		logger = Logger.getLogger(dataFolder.getName());
	}

	public void onEnable() {}
	public void onDisable() {}
	public File getDataFolder() { return dataFolder; }
	public Logger getLogger() { return logger; }
	public Server getServer() { return Bukkit.getServer(); }

	public void saveResource(String name, boolean replace) {
		File file = new File(dataFolder, name);
		try {
			// Unlike Bukkit's saveResource, no missing folders are created, so a missing data
			// folder makes this copy fail.
			if(replace || !file.exists()) Files.copy(getClass().getClassLoader().getResourceAsStream(name), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
