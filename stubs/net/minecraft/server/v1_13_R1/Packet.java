// Stand-in for net.minecraft.server's Packet.
package net.minecraft.server.v1_13_R1;

public interface Packet<T> {
}
