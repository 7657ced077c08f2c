/*
 * Handles the console command with one subcommand word: list, load or auto. list logs every stored
 * name. load refreshes the list. auto flips the update flag, writes it to the config, and then
 * starts or cancels the scheduled refresh.
 */
package me.calvifen.gwhitelist.command;

import me.calvifen.gwhitelist.GoogleWhitelist;
import me.calvifen.gwhitelist.manager.FileManager;
import me.calvifen.gwhitelist.manager.WhitelistManager;
import me.calvifen.gwhitelist.utils.ScheduleUtils;
import me.calvifen.gwhitelist.utils.WhitelistUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

public class GWCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command c, String label, String[] args) {
		// Only the console may use the command
		if(sender instanceof ConsoleCommandSender) {
			// The label is checked as well as the sender, so an alias of the command does nothing
			// here.
			if(label.equalsIgnoreCase("gwhitelist")) {
				if(args.length == 1) {
					if(args[0].equalsIgnoreCase("list")) {
						// This prints the in-memory list only; it does not download anything.
						for(String s : WhitelistManager.whitelistPlayer) { GoogleWhitelist.getInstance().getLogger().info(s); }
					}
						
					if(args[0].equalsIgnoreCase("load")) {
						WhitelistUtils.downloadSheets();
						WhitelistUtils.retrieveWhitelist();
					}
					
					if(args[0].equalsIgnoreCase("auto")) {
						// The flag is flipped before saving, so setConfig writes the new value.
						// The scheduler branch below then acts on that same value.
						WhitelistManager.setAutoUpdate();
						FileManager.setConfig("config");
						GoogleWhitelist.getInstance().getLogger().info("AutoUpdate - " + WhitelistManager.getAutoUpdate());
						if(WhitelistManager.getAutoUpdate()) {
							// The new task id replaces the stored one, so a later toggle cancels
							// this task.
							ScheduleUtils.setTaskID(ScheduleUtils.runScheduleTask());
						} else Bukkit.getServer().getScheduler().cancelTask(ScheduleUtils.getTaskID());
					}
				}
			}
		}
		
		// The result is true even for unknown or missing arguments, so Bukkit never shows the
		// usage text.
		return true;
	}

}
