// Stand-in for the server internals of Minecraft 1.10 (v1_10_R1), which no registry serves: only as far as BookQuest's imports compile.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import net.minecraft.server.v1_10_R1.EntityPlayer;

public class CraftPlayer {
    public EntityPlayer getHandle() {
        return null;
    }
}
