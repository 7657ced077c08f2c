/*
 * Schedules one asynchronous refresh of the whitelist and keeps its task id so the console command
 * can cancel it.
 */
package me.calvifen.gwhitelist.utils;

import me.calvifen.gwhitelist.GoogleWhitelist;
import me.calvifen.gwhitelist.manager.FileManager;

public class ScheduleUtils {
	
	/**
	 * Holds the id last set from the scheduler, or 0 if none has been set.
	 */
	private static int taskid = 0;
	static GoogleWhitelist plugin = GoogleWhitelist.getInstance();
	
	public static int runScheduleTask() {
		// This is a one-time delayed task, not a repeating one. The delay is in ticks: an
		// update_timer of 10 gives 600 ticks, which is about 30 seconds at 20 ticks per second.
		return plugin.getServer().getScheduler().scheduleAsyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
			WhitelistUtils.downloadSheets();
			WhitelistUtils.retrieveWhitelist();
			}
		}, 60 * FileManager.getFileConfig("config").getInt("config.update_timer"));
	}
	
	public static int getTaskID() { return taskid; } 
	public static void setTaskID(int value) { taskid = value; }
}
