// Stand-in for the server internals of Minecraft 1.12 (v1_12_R1), a version BookQuest does not list, which no registry serves: only what its start looks up.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import net.minecraft.server.v1_12_R1.EntityPlayer;

public class CraftPlayer {
    public EntityPlayer getHandle() {
        return null;
    }
}
