// Stand-in for the server internals of Minecraft 1.9 (v1_9_R2), which no registry serves: only as far as BookQuest's imports compile.
package org.bukkit.craftbukkit.v1_9_R2;

import net.minecraft.server.v1_9_R2.WorldServer;

public class CraftWorld {
    public WorldServer getHandle() {
        return null;
    }
}
