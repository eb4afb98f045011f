// Stand-in for the server internals (NMS) of Minecraft 1.9 (v1_9_R1), which no registry serves: what the plug-in reaches by name or by import.
package net.minecraft.server.v1_9_R1;

public class EntityArmorStand extends EntityLiving {
    private boolean gravity;

    public EntityArmorStand(WorldServer world, double x, double y, double z) {
        super(world);
        locX = x;
        locY = y;
        locZ = z;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }
}
