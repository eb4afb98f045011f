// Stand-in for the server internals of Minecraft 1.11 (v1_11_R1), which no registry serves: only as far as BookQuest's imports compile.
package org.bukkit.craftbukkit.v1_11_R1.entity;

import net.minecraft.server.v1_11_R1.EntityPlayer;

public class CraftPlayer {
    public EntityPlayer getHandle() {
        return null;
    }
}
