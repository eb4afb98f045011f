// Stand-in for the server internals of Minecraft 1.10 (v1_10_R1), which no registry serves: only as far as BookQuest's imports compile.
package org.bukkit.craftbukkit.v1_10_R1;

import net.minecraft.server.v1_10_R1.WorldServer;

public class CraftWorld {
    public WorldServer getHandle() {
        return null;
    }
}
