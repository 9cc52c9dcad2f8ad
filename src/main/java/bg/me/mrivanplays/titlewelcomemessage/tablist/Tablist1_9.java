/*
 * Sends a player-list header and footer to one player through the v1_9_R1 server internals.
 * sendTablist stores the player and both texts, with %player% replaced by the name, then calls
 * run, which reads those fields, wraps each text in a JSON text object and sends one packet.
 */
package bg.me.mrivanplays.titlewelcomemessage.tablist;

import java.lang.reflect.Field;

import net.minecraft.server.v1_9_R1.IChatBaseComponent;
import net.minecraft.server.v1_9_R1.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_9_R1.PlayerConnection;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Tablist1_9 implements Tablist, Runnable {

    private Player player;
    private String header, footer;

    @Override
    public void sendTablist(Player player, String header, String footer) {
        this.player = player;
        this.header = header.replace("%player%", player.getName());
        this.footer = footer.replace("%player%", player.getName());
        run();
    }

    @Override
    public void run() {
        assert header != null;
        assert footer != null;
        assert player != null;
        PlayerConnection con = ((CraftPlayer)player).getHandle().playerConnection;
        // Escaping comes first, so the header Hi "Bob" is passed on as {"text": "Hi \"Bob\""}.
        IChatBaseComponent theader = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + escape(header) + "\"}");
        IChatBaseComponent tfooter = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + escape(footer) + "\"}");
        PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter(theader);
        // The header goes in through the constructor and the footer by reflection into the
        // declared field b; as sending is in finally, a failed reflection step is only printed and
        // the packet still goes out without that field set.
        try {
            Field f = packet.getClass().getDeclaredField("b");
            f.setAccessible(true);
            f.set(packet, tfooter);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            con.sendPacket(packet);
        }
    }
}
