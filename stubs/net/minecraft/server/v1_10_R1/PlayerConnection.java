// Stand-in for net.minecraft.server's PlayerConnection: the player receives what is sent.
package net.minecraft.server.v1_10_R1;

public class PlayerConnection {

    private final standin.StandInPlayer player;

    public PlayerConnection(standin.StandInPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet<?> packet) {
        player.receive(packet.toString());
    }
}
