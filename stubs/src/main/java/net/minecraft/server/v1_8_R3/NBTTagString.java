// Stand-in for the server internals of Minecraft 1.8 (v1_8_R3), which no registry serves: only as far as BookQuest's imports compile.
package net.minecraft.server.v1_8_R3;

public class NBTTagString extends NBTBase {
    public NBTTagString(String data) {
    }
}
