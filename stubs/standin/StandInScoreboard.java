/*
 * Stand-in for the server's main scoreboard (CraftBukkit's CraftScoreboard and CraftTeam): teams
 * whose prefix and suffix the tab list shows around their entries.
 */
package standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class StandInScoreboard implements Scoreboard {

    private final Map<String, StandInTeam> teams = new HashMap<>();

    @Override
    public Team getTeam(String teamName) {
        return teams.get(teamName);
    }

    @Override
    public Team registerNewTeam(String name) {
        StandInTeam team = new StandInTeam(name);
        teams.put(name, team);
        return team;
    }

    /**
     * An entry as the tab list shows it: its team's prefix and suffix around it.
     */
    public String show(String entry) {
        for (StandInTeam team : teams.values()) {
            if (team.entries.contains(entry)) {
                return team.prefix + entry + team.suffix;
            }
        }
        return entry;
    }

    private class StandInTeam implements Team {

        private final String name;
        private final Set<String> entries = new HashSet<>();
        private String prefix = "";
        private String suffix = "";

        StandInTeam(String name) {
            this.name = name;
        }

        @Override
        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        @Override
        public void addEntry(String entry) {
            entries.add(entry);
        }

        @Override
        public void unregister() {
            teams.remove(name);
        }
    }
}
