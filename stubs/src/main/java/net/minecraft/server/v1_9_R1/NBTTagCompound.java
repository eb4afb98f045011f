// Stand-in for the server internals (NMS) of Minecraft 1.9 (v1_9_R1), which no registry serves: what the plug-in reaches by name or by import.
package net.minecraft.server.v1_9_R1;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> map = new HashMap<>();

    public void set(String key, NBTBase tag) {
        map.put(key, tag);
    }

    public NBTBase get(String key) {
        return map.get(key);
    }
}
