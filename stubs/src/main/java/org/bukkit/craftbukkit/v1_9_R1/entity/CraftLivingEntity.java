// Stand-in for CraftBukkit 1.9 (v1_9_R1), the server, which no registry serves: a small server that runs the plug-ins.
package org.bukkit.craftbukkit.v1_9_R1.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private String customName;

    public CraftLivingEntity(int id, EntityType type, Location location) {
        this(id, type, UUID.randomUUID(), location);
    }

    protected CraftLivingEntity(int id, EntityType type, UUID uuid, Location location) {
        super(id, type, uuid, location);
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }
}
