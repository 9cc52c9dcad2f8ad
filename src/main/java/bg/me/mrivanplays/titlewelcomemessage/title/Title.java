package bg.me.mrivanplays.titlewelcomemessage.title;

import org.bukkit.entity.Player;

public interface Title {

    void send(Player player, String title, String subTitle);

    /**
     * Variant with explicit fade-in, stay and fade-out timings; the shorter overload leaves timing
     * to each implementation.
     */
    void send(Player player, String title, String subTitle, int fadeIn, int stay, int fadeOut);

    /**
     * The text with its backslashes, quotes and line breaks escaped, to go inside a JSON string.
     */
    default String escape(String text) {
        return String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }
}
