// Stand-in for net.minecraft.server's EntityPlayer: only its connection.
package net.minecraft.server.v1_13_R1;

public class EntityPlayer {

    public PlayerConnection playerConnection;
}
