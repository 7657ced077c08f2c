// Stand-in for Bukkit's InvalidConfigurationException: declared by load.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
}
