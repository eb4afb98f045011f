// Stand-in for the server internals of Minecraft 1.11 (v1_11_R1), which no registry serves: only as far as BookQuest's imports compile.
package org.bukkit.craftbukkit.v1_11_R1;

import net.minecraft.server.v1_11_R1.WorldServer;

public class CraftWorld {
    public WorldServer getHandle() {
        return null;
    }
}
