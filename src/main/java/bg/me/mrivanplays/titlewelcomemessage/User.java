package bg.me.mrivanplays.titlewelcomemessage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * A player as the plugin sees it: titles and the tablist go through the version's classes, the
 * group comes from Vault, and the tab prefix and suffix live in a team named after the player on
 * the main scoreboard.
 */
public class User {

    private TitleWelcomeMessage plugin;
    private Player player;

    public User(TitleWelcomeMessage plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public String getName() {
        return player.getName();
    }

    public void sendFullTitle(String title, String subtitle) {
        plugin.title.send(player, title, subtitle);
    }

    public void sendTitleTablist() {
        plugin.sendAnimatedTablist(player);
    }

    public String getGroup() {
        return plugin.getChat().getPrimaryGroup(player);
    }

    public String getGroupPrefix() {
        return plugin.getChat().getGroupPrefix(player.getWorld(), getGroup());
    }

    public String getGroupSuffix() {
        return plugin.getChat().getGroupSuffix(player.getWorld(), getGroup());
    }

    /**
     * The player's team, or null when there is none.
     */
    public Team getTeam() {
        return getScoreboard().getTeam(player.getName());
    }

    public void setTabPrefix(String prefix) {
        getOrCreateTeam().setPrefix(plugin.color(prefix));
    }

    public void setTabSuffix(String suffix) {
        getOrCreateTeam().setSuffix(plugin.color(suffix));
    }

    /**
     * Unregisters the player's team, so the name shows bare.
     */
    public void removePrefixSuffix() {
        getTeam().unregister();
    }

    private Team getOrCreateTeam() {
        Team team = getTeam();
        if (team == null) {
            team = getScoreboard().registerNewTeam(player.getName());
            team.addEntry(player.getName());
        }
        return team;
    }

    private Scoreboard getScoreboard() {
        return Bukkit.getScoreboardManager().getMainScoreboard();
    }
}
