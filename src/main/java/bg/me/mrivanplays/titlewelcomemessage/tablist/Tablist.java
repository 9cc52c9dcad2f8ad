package bg.me.mrivanplays.titlewelcomemessage.tablist;

import org.bukkit.entity.Player;

/**
 * There is one implementation per server version; each sends the tab list header and footer.
 */
public interface Tablist {

    /**
     * Sends a tablist to a player
     *
     * @param player The player which the tablist should be sent to
     * @param header The tablist header
     * @param footer The tablist footer
     *
     */
    void sendTablist(Player player, String header, String footer);

    /**
     * The text with its backslashes, quotes and line breaks escaped, to go inside a JSON string.
     */
    default String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }
}
