// Stand-in for net.minecraft.server's Packet.
package net.minecraft.server.v1_12_R1;

public interface Packet<T> {
}
