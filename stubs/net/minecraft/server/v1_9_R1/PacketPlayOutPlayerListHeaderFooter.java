// Stand-in for net.minecraft.server's PacketPlayOutPlayerListHeaderFooter: header a, footer b.
package net.minecraft.server.v1_9_R1;

/**
 * Only prints its header a and footer b.
 */
public class PacketPlayOutPlayerListHeaderFooter implements Packet<Object> {

    private IChatBaseComponent a;
    private IChatBaseComponent b;

    public PacketPlayOutPlayerListHeaderFooter(IChatBaseComponent a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "tab header: " + a.getText() + " | footer: " + b.getText();
    }
}
