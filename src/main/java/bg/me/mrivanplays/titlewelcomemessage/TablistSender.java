/*
 * Drives an animated tab list for one player. sendTablist starts a repeating Bukkit task, and on
 * each run it picks the next header and footer line from the config. It fills in the built-in
 * placeholders, and PlaceholderAPI ones when that plugin is enabled, then hands the pair to the
 * plugin's version-specific tablist. The task cancels itself once the player is offline. setup
 * must be called with the plugin before sendTablist.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TablistSender {

    /**
     * Set only by setup. sendTablist and every scheduled run read it, so it must be non-null
     * before the first call.
     */
    private TitleWelcomeMessage plugin;

    public void setup(TitleWelcomeMessage plugin) {
        this.plugin = plugin;
    }

    public void sendTablist(final Player player) {
        // Period between runs in server ticks, read once when the task is scheduled. Changing
        // tablist-update later only affects tasks started afterwards, and a missing key reads as
        // 0.
        int interval = plugin.getConfig().getInt("tablist-update");
        // A one-element array lets the anonymous Runnable read the task id. That id exists only
        // after scheduleSyncRepeatingTask returns, and a captured plain local could not be
        // assigned afterwards.
        int[] task = new int[1];
        task[0] = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            /**
             * These frame indexes belong to this one task, so each player's task moves through
             * the frames on its own.
             */
            private int headernumber = 0;
            private int footernumber = 0;

            @Override
            public void run() {
                // Without this self-cancel the repeating task would keep running after the player
                // has left.
                if (!player.isOnline()) {
                    Bukkit.getScheduler().cancelTask(task[0]);
                    return;
                }
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                User user = plugin.getUser(player);
                // Both lists are re-read on every run, so changes to the loaded config show up on
                // the next frame. The wrap checks below reset an index that has run past the end
                // of a list that shrank.
                List<String> tabHeader = plugin.getConfig().getStringList("tab-header");
                List<String> tabFooter = plugin.getConfig().getStringList("tab-footer");
                // Cycle through the configured header/footer frames
                if (headernumber >= tabHeader.size()) headernumber = 0;
                // With three header lines and two footer lines, successive runs show headers
                // 0,1,2,0 against footers 0,1,0,1, because each index wraps on its own list size.
                // An empty list keeps its index at 0 and yields an empty string.
                if (footernumber >= tabFooter.size()) footernumber = 0;

                // Colour codes are translated on the raw config line before substitution, so '&'
                // codes inside inserted values such as the group prefix are not translated by
                // color. replaceAll treats %n as a regex, which here matches the two characters
                // literally.
                String headerText = plugin.color(tabHeader.isEmpty() ? "" : tabHeader.get(headernumber))
                        .replaceAll("%n", "\n")
                        .replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
                        .replace("%max%", String.valueOf(Bukkit.getMaxPlayers()))
                        .replace("%date%", sdf.format(date))
                        .replace("%player%", user.getName())
                        .replace("%group%", user.getGroup())
                        .replace("%prefix%", user.getGroupPrefix())
                        .replace("%suffix%", user.getGroupSuffix());

                // PlaceholderAPI runs after the built-in replacements, so it only sees tokens that
                // the list above left in the text.
                if (plugin.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
                    headerText = PlaceholderAPI.setPlaceholders(user.getPlayer(), headerText);
                }


                String footerText = plugin.color(tabFooter.isEmpty() ? "" : tabFooter.get(footernumber))
                        .replaceAll("%n", "\n")
                        .replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
                        .replace("%max%", String.valueOf(Bukkit.getMaxPlayers()))
                        .replace("%date%", sdf.format(date))
                        .replace("%player%", user.getName())
                        .replace("%group%", user.getGroup())
                        .replace("%prefix%", user.getGroupPrefix())
                        .replace("%suffix%", user.getGroupSuffix());
                if (plugin.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
                    footerText = PlaceholderAPI.setPlaceholders(user.getPlayer(), footerText);
                }

                // Advanced before sending so the next run shows the following frame; overflow is
                // handled by the wrap checks at the top of run.
                headernumber++;
                footernumber++;
                plugin.tablist.sendTablist(user.getPlayer(), headerText, footerText);
            }
        }, 0L, interval);
    }
}
