// Stand-in for the server internals (NMS) of Minecraft 1.9 (v1_9_R1), which no registry serves: what the plug-in reaches by name or by import.
package net.minecraft.server.v1_9_R1;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> list = new ArrayList<>();

    public void add(NBTBase tag) {
        list.add(tag);
    }

    public List<NBTBase> list() {
        return list;
    }
}
