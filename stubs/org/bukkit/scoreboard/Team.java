// Stand-in for the Bukkit API's Team.
package org.bukkit.scoreboard;

public interface Team {

    void setPrefix(String prefix);

    void setSuffix(String suffix);

    void addEntry(String entry);

    void unregister();
}
