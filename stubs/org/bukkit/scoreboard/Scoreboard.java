// Stand-in for the Bukkit API's Scoreboard.
package org.bukkit.scoreboard;

public interface Scoreboard {

    Team getTeam(String teamName);

    Team registerNewTeam(String name);
}
