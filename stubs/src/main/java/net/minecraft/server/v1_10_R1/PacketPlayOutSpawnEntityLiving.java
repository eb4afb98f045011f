// Stand-in for the server internals of Minecraft 1.10 (v1_10_R1), which no registry serves: only as far as BookQuest's imports compile.
package net.minecraft.server.v1_10_R1;

public class PacketPlayOutSpawnEntityLiving implements Packet {
    public PacketPlayOutSpawnEntityLiving(EntityArmorStand entity) {
    }
}
