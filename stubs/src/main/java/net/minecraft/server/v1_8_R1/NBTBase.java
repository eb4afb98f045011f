// Stand-in for the server internals of Minecraft 1.8 (v1_8_R1), which no registry serves: only as far as BookQuest's imports compile.
package net.minecraft.server.v1_8_R1;

public abstract class NBTBase {
}
