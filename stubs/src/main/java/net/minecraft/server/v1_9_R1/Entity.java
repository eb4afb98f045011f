// Stand-in for the server internals (NMS) of Minecraft 1.9 (v1_9_R1), which no registry serves: what the plug-in reaches by name or by import.
package net.minecraft.server.v1_9_R1;

import org.bukkit.Location;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftLivingEntity;
import org.bukkit.entity.EntityType;

/** An entity that exists only in packets: id, position and name. */
public abstract class Entity {
    private final int id = ((CraftServer) Bukkit.getServer()).nextEntityId();
    private final WorldServer world;
    protected double locX;
    protected double locY;
    protected double locZ;
    private String customName = "";
    private boolean customNameVisible;
    private boolean invisible;
    private CraftLivingEntity bukkit;

    protected Entity(WorldServer world) {
        this.world = world;
    }

    public int getId() {
        return id;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public org.bukkit.entity.Entity getBukkitEntity() {
        if (bukkit == null) {
            bukkit = new CraftLivingEntity(id, EntityType.ARMOR_STAND, new Location(world.getWorld(), locX, locY, locZ));
        }
        return bukkit;
    }
}
