// Stand-in for the server internals of Minecraft 1.10 (v1_10_R1), which no registry serves: only as far as BookQuest's imports compile.
package net.minecraft.server.v1_10_R1;

public class EntityArmorStand {
    public EntityArmorStand(WorldServer world, double x, double y, double z) {
    }

    public int getId() {
        return 0;
    }

    public void setCustomName(String name) {
    }

    public void setCustomNameVisible(boolean visible) {
    }

    public void setInvisible(boolean invisible) {
    }

    public void setNoGravity(boolean gravity) {
    }

    public org.bukkit.entity.Entity getBukkitEntity() {
        return null;
    }
}
