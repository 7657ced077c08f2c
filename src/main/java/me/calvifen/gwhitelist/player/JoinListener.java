/*
 * Blocks any login whose player name is not in the stored whitelist. The kick message comes from
 * the config.
 */
package me.calvifen.gwhitelist.player;

import me.calvifen.gwhitelist.manager.FileManager;
import me.calvifen.gwhitelist.manager.WhitelistManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class JoinListener implements Listener {

	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent e) {
		// An empty list blocks every player.
		if(!WhitelistManager.contains(e.getPlayer().getName())) {
			// The message is read from disk on each blocked login, and each %player% in it is
			// replaced with the player's name.
			e.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, FileManager.getFileConfig("config").getString("config.player_nowhitelist").replaceAll("%player%", e.getPlayer().getName()));
		}
	}
	
}
