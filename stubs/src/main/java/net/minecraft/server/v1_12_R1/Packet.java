// Stand-in for the server internals of Minecraft 1.12 (v1_12_R1), a version BookQuest does not list, which no registry serves: only what its start looks up.
package net.minecraft.server.v1_12_R1;

public interface Packet {
}
