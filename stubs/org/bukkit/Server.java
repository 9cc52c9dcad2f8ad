// Stand-in for the Bukkit API's Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Declares only a few of the methods of Bukkit's Server interface.
 */
public interface Server {

    String getVersion();

    Collection<? extends Player> getOnlinePlayers();

    int getMaxPlayers();

    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    BukkitScheduler getScheduler();

    ScoreboardManager getScoreboardManager();

    PluginCommand getPluginCommand(String name);

    int broadcast(String message, String permission);
}
