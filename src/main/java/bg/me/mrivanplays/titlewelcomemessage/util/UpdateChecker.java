package bg.me.mrivanplays.titlewelcomemessage.util;

import bg.me.mrivanplays.titlewelcomemessage.TitleWelcomeMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.bukkit.Bukkit;

/**
 * Reads the latest version of a resource from update-url, where %d is the resource id, and tells
 * the console and the players holding the permission when it is not the running one.
 */
public class UpdateChecker {

    private TitleWelcomeMessage plugin;
    private int resourceId;
    private String permission;

    public UpdateChecker(TitleWelcomeMessage plugin, int resourceId, String permission) {
        this.plugin = plugin;
        this.resourceId = resourceId;
        this.permission = permission;
    }

    public void fetch() {
        String url = String.format(plugin.getConfig().getString("update-url"), resourceId);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
            String latest = reader.readLine().trim();
            if (!latest.equals(plugin.getDescription().getVersion())) {
                Bukkit.broadcast(plugin.color("&eA new version of TitleWelcomeMessage is available: " + latest + " (running "
                        + plugin.getDescription().getVersion() + ")"), permission);
            }
        } catch (IOException e) {
            plugin.getLogger().warning("Could not check for updates: " + e);
        }
    }
}
