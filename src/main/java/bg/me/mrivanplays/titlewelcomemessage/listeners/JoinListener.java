/*
 * On each player join, shows the configured title and subtitle and a tablist when each is enabled.
 * It then starts a repeating task that keeps the player's tab prefix and suffix in step with the
 * config until the player goes offline. The prefix and suffix come from the user's group prefix or
 * from a per-group config section, fall back to default-prefixes, and are cut to 16 characters.
 */
package bg.me.mrivanplays.titlewelcomemessage.listeners;

import bg.me.mrivanplays.titlewelcomemessage.TitleWelcomeMessage;
import bg.me.mrivanplays.titlewelcomemessage.User;

import com.mysql.jdbc.StringUtils;

import lombok.NonNull;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

    private TitleWelcomeMessage plugin;

    public JoinListener(TitleWelcomeMessage plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void pJoin(PlayerJoinEvent e) {
        User user = plugin.getUser(e.getPlayer());
        if (plugin.getConfig().getBoolean("enable-title")) {
            // %player% is replaced before colouring, and PlaceholderAPI placeholders are filled in
            // afterwards only when that plugin is enabled; the subtitle goes through the same
            // steps.
            String titleMessage = plugin.color(plugin.getConfig().getString("title-message").replaceAll("%player%", user.getName()));
            if (plugin.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
                titleMessage = PlaceholderAPI.setPlaceholders(user.getPlayer(), titleMessage);
            }
            String subTitle = plugin.color(plugin.getConfig().getString("subtitle-message").replaceAll("%player%", user.getName()));
            if (plugin.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
                subTitle = PlaceholderAPI.setPlaceholders(user.getPlayer(), subTitle);
            }
            user.sendFullTitle(titleMessage, subTitle);
		}
        if (plugin.getConfig().getBoolean("tablist.enable")) {
			user.sendTitleTablist();
        }
        // A one-element array holds the task id because the anonymous Runnable can only capture
        // effectively final locals, and the id exists only once scheduling returns.
        int[] task = new int[1];
        // A delay of 0 and a period of 20 ticks mean it runs at once, then about once a second at
        // the normal 20 ticks per second.
        task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				// The task cancels itself once the player is offline, so the task started for each
				// join stops with that player.
				if (!user.getPlayer().isOnline()) {
					Bukkit.getScheduler().cancelTask(task[0]);
					return;
				}
				setPrefixSuffix(user);
				// When enable-tab-prefix is off, setPrefixSuffix does nothing, so this clears any
				// prefix and suffix on the user's team each run.
				if (!plugin.getConfig().getBoolean("enable-tab-prefix") && user.getTeam() != null) {
					user.removePrefixSuffix();
				}
			}
		}, 0, 20);
    }

	private void setPrefixSuffix(User user) {
		if (plugin.getConfig().getBoolean("enable-tab-prefix")) {
			if (plugin.getConfig().getBoolean("get-rank-prefixes")) {
				String prefix = user.getGroupPrefix();
				String suffix = user.getGroupSuffix();
				// An empty or missing group prefix replaces both the prefix and the suffix with
				// the defaults, even when the group had a suffix.
				if (StringUtils.isNullOrEmpty(prefix)) {
					prefix = plugin.getConfig().getString("default-prefixes.prefix");
					suffix = plugin.getConfig().getString("default-prefixes.suffix");
				}

				if (prefix.length() > 16) {
					prefix = cutString(prefix);
				}

				if (suffix != null && suffix.length() > 16) {
					suffix = cutString(suffix);
				}

				if (StringUtils.isNullOrEmpty(suffix)) {
					user.setTabPrefix(prefix);
				} else {
					user.setTabPrefix(prefix);
					user.setTabSuffix(suffix);
				}
			} else {
				String playerGroup = user.getGroup();
				// The group name picks the config path: group admin reads
				// custom-prefixes.admin.prefix and custom-prefixes.admin.suffix.
				String prefix = plugin.getConfig().getString("custom-prefixes." + playerGroup + ".prefix");
				String suffix = plugin.getConfig().getString("custom-prefixes." + playerGroup + ".suffix");

				if (StringUtils.isNullOrEmpty(prefix)) {
					prefix = plugin.getConfig().getString("default-prefixes.prefix");
					suffix = plugin.getConfig().getString("default-prefixes.suffix");
				}

				if (prefix.length() > 16) {
					prefix = cutString(prefix);
				}

				if (suffix != null && suffix.length() > 16) {
					suffix = cutString(suffix);
				}

				if (StringUtils.isNullOrEmpty(suffix)) {
					user.setTabPrefix(prefix);
				} else {
					user.setTabPrefix(prefix);
					user.setTabSuffix(suffix);
				}
			}
		}
	}

	/**
	 * Strings over 16 characters are cut to their first 16, as many as a team prefix holds: a
	 * 20-character prefix becomes 16 characters, and one of exactly 16 stays as it is.
	 */
	private String cutString(@NonNull String s) {
		if (s.length() > 16) {
			s = s.substring(0, 16);
		}
		return s;
	}
}
