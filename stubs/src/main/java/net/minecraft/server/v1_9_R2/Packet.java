// Stand-in for the server internals of Minecraft 1.9 (v1_9_R2), which no registry serves: only as far as BookQuest's imports compile.
package net.minecraft.server.v1_9_R2;

public interface Packet {
}
