/*
 * Plugin entry point that keeps a static handle to itself, which other classes read from their
 * static fields. On enable it prepares the config file, registers the login listener and the
 * console command, and loads the list and auto-update flag. It then refreshes the list through
 * WhitelistUtils. If auto-update is on, it schedules a refresh and stores its task id.
 */
package me.calvifen.gwhitelist;

import me.calvifen.gwhitelist.command.GWCommand;
import me.calvifen.gwhitelist.manager.FileManager;
import me.calvifen.gwhitelist.manager.WhitelistManager;
import me.calvifen.gwhitelist.player.JoinListener;
import me.calvifen.gwhitelist.utils.ScheduleUtils;
import me.calvifen.gwhitelist.utils.WhitelistUtils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class GoogleWhitelist extends JavaPlugin {
	
	static GoogleWhitelist instance;
	
	public GoogleWhitelist() {
		// The handle is set in the constructor, before onEnable, so the static fields in
		// FileManager and ScheduleUtils read a non-null plugin when those classes first load.
		instance = this;
	}
	
	public static GoogleWhitelist getInstance() { return instance; }
	
	@Override
	public void onEnable() {
		FileManager.runFileInit("config");
		registerListener();
		WhitelistManager.loadManager();
		WhitelistUtils.downloadSheets();
		WhitelistUtils.retrieveWhitelist();
		// loadManager has just read config.auto_update, so this check reflects the file as loaded.
		if(WhitelistManager.getAutoUpdate()) {
			ScheduleUtils.setTaskID(ScheduleUtils.runScheduleTask());
		}
	}

	@Override
	public void onDisable() {
		FileManager.reloadFile("config");
		WhitelistUtils.downloadSheets();
		WhitelistUtils.retrieveWhitelist();
	}
	
	public void registerListener() {
		Bukkit.getServer().getPluginManager().registerEvents(new JoinListener(), this);
		// The command name must match one the plugin declares, or getPluginCommand returns nothing
		// to attach the executor to.
		Bukkit.getServer().getPluginCommand("gwhitelist").setExecutor(new GWCommand());
	}

}
