// Stand-in for the server internals of Minecraft 1.11 (v1_11_R1), which no registry serves: only as far as BookQuest's imports compile.
package net.minecraft.server.v1_11_R1;

public class NBTTagList extends NBTBase {
    public void add(NBTBase tag) {
    }
}
