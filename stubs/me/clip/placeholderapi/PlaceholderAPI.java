// Stand-in for PlaceholderAPI: fills %identifier_params% through the hooks registered with it.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PlaceholderAPI {

    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");
    private static final Map<String, EZPlaceholderHook> hooks = new HashMap<>();

    /**
     * This stub always returns true and replaces an earlier hook for the same identifier. The real
     * PlaceholderAPI returns false for a duplicate.
     */
    public static boolean registerPlaceholderHook(String identifier, EZPlaceholderHook hook) {
        hooks.put(identifier.toLowerCase(), hook);
        return true;
    }

    /**
     * A placeholder no hook answers stays as typed; '&' colour codes are translated.
     */
    public static String setPlaceholders(Player player, String text) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            EZPlaceholderHook hook = hooks.get(matcher.group(1).toLowerCase());
            String value = hook == null ? null : hook.onPlaceholderRequest(player, matcher.group(2));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        return ChatColor.translateAlternateColorCodes('&', matcher.appendTail(result).toString());
    }
}
