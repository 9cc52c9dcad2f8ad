/*
 * Shows a title and subtitle to one player by writing three packets straight to the player's
 * v1_12_R1 connection: timings first, then the title, then the subtitle. The short form hands the
 * long one 10, 70 and 20 ticks.
 */
package bg.me.mrivanplays.titlewelcomemessage.title;

import net.minecraft.server.v1_12_R1.IChatBaseComponent;
import net.minecraft.server.v1_12_R1.PacketPlayOutTitle;
import net.minecraft.server.v1_12_R1.PlayerConnection;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TitleMessage1_12 implements Title {

    @Override
    public void send(Player player, String title, String subTitle) {
        // Half a second in, 3.5 seconds shown and one second out.
        send(player, title, subTitle, 10, 70, 20);
    }

    @Override
    public void send(Player player, String title, String subTitle, int fadeIn, int stay, int fadeOut) {
        // The cast throws ClassCastException for any Player that is not this build's CraftPlayer.
        PlayerConnection con = ((CraftPlayer)player).getHandle().playerConnection;
        // The text is spliced into a JSON string literal, hence the escape call around it.
        IChatBaseComponent ttitle = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + escape(title) + "\"}");
        IChatBaseComponent tsubtitle = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + escape(subTitle) + "\"}");
        con.sendPacket(new PacketPlayOutTitle(fadeIn, stay, fadeOut));
        con.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, ttitle));
        con.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, tsubtitle));
    }
}
