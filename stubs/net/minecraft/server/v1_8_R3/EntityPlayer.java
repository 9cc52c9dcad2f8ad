// Stand-in for net.minecraft.server's EntityPlayer: only its connection.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {

    public PlayerConnection playerConnection;
}
