/*
 * Static entry points for other code to send titles, subtitles and tab list header or footer text,
 * and to look up a player's tab prefix or suffix. Each send method forwards to the plugin's
 * version-specific title or tablist object, filling an omitted part with an empty string, and the
 * ToAll variants loop over the online players. Every method goes through the static plugin
 * reference, so setup must have run before any call; the plugin's onEnable does this.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import com.mysql.jdbc.StringUtils;
import com.sun.istack.internal.NotNull;

import net.zalvafen.titlewelcomemessage.Correct;
import net.zalvafen.titlewelcomemessage.Wrong;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class TitleAPI {


    /**
     * Static so the static methods can reach it, yet assigned through the instance method setup.
     * It stays null until that runs.
     */
    private static TitleWelcomeMessage plugin;

    void setup(TitleWelcomeMessage plugin) {
        TitleAPI.plugin = plugin;
    }

    @Correct
    /**
     * Send title (without subtitle)
     */
    public static void sendTitle(@NotNull Player player, String title) {
        plugin.title.send(player, title, "");
    }

    @Correct
    /**
     * Send subtitle (without title)
     */
    public static void sendSubtitle(@NotNull Player player, String subtitle) {
        plugin.title.send(player, "", subtitle);
    }

    @Correct
    /**
     * Send full title (title + subtitle)
     */
    public static void sendFullTitle(@NotNull Player player, @NotNull String title, String subtitle) {
        plugin.title.send(player, title, subtitle);
    }

    @Correct
    /**
     * Send title (without subtitle) to all online players
     */
    public static void sendTitleToAll(@NotNull String title) {
        // Only players online at the moment of the call receive the title; anyone joining later
        // does not.
        for (Player online : Bukkit.getOnlinePlayers()) {
            plugin.title.send(online, title, "");
        }
    }

    @Correct
    /**
     * Send full title (title + subtitle) to all online players
     */
    public static void sendFullTitleToAll(@NotNull String title, String subtitle) {
        for (Player online : Bukkit.getOnlinePlayers()) {
            plugin.title.send(online, title, subtitle);
        }
    }

    @Wrong
    @Deprecated
    /**
     * Send title (with animation in ticks) (without subtitle)
     */
    public static void sendTitle(@NotNull Player player, String title, @NotNull int fadeIn, @NotNull int stay, @NotNull int fadeOut) {
        // Fade in, stay and fade out are passed unchanged, in ticks, to the version-specific
        // sender.
        plugin.title.send(player, title, "", fadeIn, stay, fadeOut);
    }

    @Wrong
    @Deprecated
    /**
     * Send subtitle (with animation in ticks) (without title)
     */
    public static void sendSubtitle(@NotNull Player player, String subtitle, @NotNull int fadeIn, @NotNull int stay, @NotNull int fadeOut) {
        plugin.title.send(player, "", subtitle, fadeIn, stay, fadeOut);
    }

    @Wrong
    @Deprecated
    /**
     * Send full title (with animation in ticks) (title + subtitle)
     */
    public static void sendFullTitle(@NotNull Player player, @NotNull String title, String subtitle, @NotNull int fadeIn, @NotNull int stay, @NotNull int fadeOut) {
        plugin.title.send(player, title, subtitle, fadeIn, stay, fadeOut);
    }

    @Wrong
    @Deprecated
    /**
     * Send title (with animation in ticks) (without subtitle) to all online players
     */
    public static void sendTitleToAll(@NotNull String title, @NotNull int fadeIn, @NotNull int stay, @NotNull int fadeOut) {
        for (Player online : Bukkit.getOnlinePlayers()) {
            plugin.title.send(online, title, "", fadeIn, stay, fadeOut);
        }
    }

    @Wrong
    @Deprecated
    /**
     * Send full title (with animation in ticks) (title + subtitle) to all online players
     */
    public static void sendFullTitleToAll(@NotNull String title, String subtitle, @NotNull int fadeIn, @NotNull int stay, @NotNull int fadeOut) {
        for (Player online : Bukkit.getOnlinePlayers()) {
            plugin.title.send(online, title, subtitle, fadeIn, stay, fadeOut);
        }
    }

    /**
     * Send header
     */
    public static void sendTabHeader(@NotNull Player player, @NotNull String header) {
        // Sends a one-off header with an empty footer. An animated tab task running for the same
        // player replaces both on its next run.
        plugin.tablist.sendTablist(player, header, "");
    }

    /**
     * Send footer
     */
    public static void sendTabFooter(@NotNull Player player, String footer ) {
        plugin.tablist.sendTablist(player, "", footer);
    }

    /**
     * Send full tablist(header + footer)
     */
    public static void sendFullTablist(@NotNull Player player, @NotNull String header, String footer) {
        plugin.tablist.sendTablist(player, header, footer);
    }

    /**
     * Get set player's tab prefix
     */
    public static String getPlayerTabPrefix(@NotNull Player player) {
        // Starts empty, and each later check that matches overwrites it, so the last applicable
        // check decides the result.
        String tabPrefix = "";
        // The primary group picks the custom-prefixes section; for example, group admin reads
        // custom-prefixes.admin.prefix.
        String playerGroup = plugin.getChat().getPrimaryGroup(player);
        PluginManager pm = Bukkit.getPluginManager();
        // With Vault enabled and both enable-tab-prefix and get-rank-prefixes true, the prefix
        // comes from the Vault chat provider.
        if (pm.isPluginEnabled("Vault") && plugin.getConfig().getBoolean("enable-tab-prefix") && plugin.getConfig().getBoolean("get-rank-prefixes")) {
            tabPrefix = plugin.getChat().getPlayerPrefix(player);
        }
        if (plugin.getConfig().getBoolean("enable-tab-prefix") && !plugin.getConfig().getBoolean("get-rank-prefixes") && pm.isPluginEnabled("Vault")) {
            // With get-rank-prefixes false, the per-group config prefix is used. It is null when
            // the group has no entry, which the next check catches.
            tabPrefix = plugin.getConfig().getString("custom-prefixes." + playerGroup + ".prefix");
        }
        // This fallback ignores enable-tab-prefix, but the check below replaces the result when
        // that flag is off. Example: with Vault on, enable-tab-prefix true, get-rank-prefixes
        // false and a group without an entry, the result is default-prefixes.prefix.
        if (pm.isPluginEnabled("Vault") && !plugin.getConfig().getBoolean("get-rank-prefixes") && StringUtils.isNullOrEmpty(plugin.getConfig().getString("custom-prefixes." + playerGroup + ".prefix"))) {
            tabPrefix = plugin.getConfig().getString("default-prefixes.prefix");
        }
        // Either switch being off yields the literal UNKNOWN, whatever the earlier checks set.
        if (!plugin.getConfig().getBoolean("enable-tab-prefix")) {
            tabPrefix = "UNKNOWN";
        }
        if (!pm.isPluginEnabled("Vault")) {
            tabPrefix = "UNKNOWN";
        }
        return tabPrefix;
    }

    /**
     * Get set player's tab suffix
     */
    public static String getPlayerTabSuffix(@NotNull Player player) {
        // Mirrors getPlayerTabPrefix step for step, using the suffix keys and the Vault player
        // suffix. The same last-match-wins order applies, ending in UNKNOWN when enable-tab-prefix
        // is off or Vault is disabled.
        String tabSuffix = "";
        PluginManager pm = Bukkit.getPluginManager();
        String playerGroup = plugin.getChat().getPrimaryGroup(player);
        if (pm.isPluginEnabled("Vault") && plugin.getConfig().getBoolean("enable-tab-prefix") && plugin.getConfig().getBoolean("get-rank-prefixes")) {
            tabSuffix = plugin.getChat().getPlayerSuffix(player);
        }
        if (plugin.getConfig().getBoolean("enable-tab-prefix") && !plugin.getConfig().getBoolean("get-rank-prefixes") && pm.isPluginEnabled("Vault")) {
            tabSuffix = plugin.getConfig().getString("custom-prefixes." + playerGroup + ".suffix");
        }
        if (pm.isPluginEnabled("Vault") && !plugin.getConfig().getBoolean("get-rank-prefixes") && StringUtils.isNullOrEmpty(plugin.getConfig().getString("custom-prefixes." + playerGroup + ".suffix"))) {
            tabSuffix = plugin.getConfig().getString("default-prefixes.suffix");
        }
        if (!plugin.getConfig().getBoolean("enable-tab-prefix")) {
            tabSuffix = "UNKNOWN";
        }
        if (!pm.isPluginEnabled("Vault")) {
            tabSuffix = "UNKNOWN";
        }
        return tabSuffix;
    }
}
