/*
 * Stand-in for a player on a Minecraft server (CraftBukkit's CraftHumanEntity and the client):
 * what the player is sent prints as "[NAME] ...". Each CraftPlayer stand-in extends it.
 */
package standin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class StandInPlayer implements Player {

    private static final Pattern TEXT_COMPONENT = Pattern.compile("\\{\\s*\"text\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"\\s*}");
    private static final World WORLD = new World() {
    };

    private final String name;

    public StandInPlayer(String name) {
        this.name = name;
    }

    /**
     * The text of a chat component's JSON, {"text": "..."}, as the client shows it.
     */
    public static String chatText(String json) {
        Matcher matcher = TEXT_COMPONENT.matcher(json);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Not a text component: " + json);
        }
        StringBuilder text = new StringBuilder();
        String escaped = matcher.group(1);
        for (int i = 0; i < escaped.length(); i++) {
            char c = escaped.charAt(i);
            if (c == '\\') {
                c = escaped.charAt(++i);
                c = c == 'n' ? '\n' : c;
            }
            text.append(c);
        }
        return text.toString();
    }

    /**
     * What the client shows: a message, or a packet as its stand-in prints it.
     */
    public void receive(String line) {
        ((StandInServer) Bukkit.getServer()).print("[" + name + "] " + line);
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public World getWorld() {
        return WORLD;
    }

    @Override
    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }
}
