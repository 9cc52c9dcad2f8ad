// Stand-in for net.minecraft.server's PacketPlayOutTitle.
package net.minecraft.server.v1_9_R1;

/**
 * Keeps one printable line, not the action, text and times.
 */
public class PacketPlayOutTitle implements Packet<Object> {

    private final String shown;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
        shown = action.name().toLowerCase() + ": " + text.getText();
    }

    public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) {
        shown = "times: " + fadeIn + " " + stay + " " + fadeOut;
    }

    @Override
    public String toString() {
        return shown;
    }

    public enum EnumTitleAction {
        TITLE, SUBTITLE
    }
}
