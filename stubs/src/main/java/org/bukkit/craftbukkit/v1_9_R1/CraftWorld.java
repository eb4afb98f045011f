// Stand-in for CraftBukkit 1.9 (v1_9_R1), the server, which no registry serves: a small server that runs the plug-ins.
package org.bukkit.craftbukkit.v1_9_R1;

import net.minecraft.server.v1_9_R1.WorldServer;

import org.bukkit.World;

public class CraftWorld implements World {
    private final String name;
    private final WorldServer handle = new WorldServer(this);

    public CraftWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public WorldServer getHandle() {
        return handle;
    }
}
