// Stand-in for the server internals (NMS) of Minecraft 1.9 (v1_9_R1), which no registry serves: what the plug-in reaches by name or by import.
package net.minecraft.server.v1_9_R1;

public abstract class EntityLiving extends Entity {
    protected EntityLiving(WorldServer world) {
        super(world);
    }
}
