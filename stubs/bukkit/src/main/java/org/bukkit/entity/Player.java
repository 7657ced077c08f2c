// Stand-in for Bukkit's Player: a player by name.
package org.bukkit.entity;

public interface Player {
	String getName();
}
