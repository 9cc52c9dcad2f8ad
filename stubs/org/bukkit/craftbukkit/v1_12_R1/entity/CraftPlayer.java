// Stand-in for CraftBukkit's CraftPlayer: a player of the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.PlayerConnection;

public class CraftPlayer extends standin.StandInPlayer {

    private final EntityPlayer entity = new EntityPlayer();

    public CraftPlayer(String name) {
        super(name);
        entity.playerConnection = new PlayerConnection(this);
    }

    public EntityPlayer getHandle() {
        return entity;
    }
}
