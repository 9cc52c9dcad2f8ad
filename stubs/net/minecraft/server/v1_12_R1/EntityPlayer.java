// Stand-in for net.minecraft.server's EntityPlayer: only its connection.
package net.minecraft.server.v1_12_R1;

public class EntityPlayer {

    public PlayerConnection playerConnection;
}
