// Stand-in for CraftBukkit 1.9 (v1_9_R1), the server, which no registry serves: a small server that runs the plug-ins.
package org.bukkit.craftbukkit.v1_9_R1.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class CraftEntity implements Entity {
    private final int id;
    private final EntityType type;
    private final UUID uuid;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);

    public CraftEntity(int id, EntityType type, UUID uuid, Location location) {
        this.id = id;
        this.type = type;
        this.uuid = uuid;
        this.location = location;
    }

    @Override
    public int getEntityId() {
        return id;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    public void setLocation(Location location) {
        this.location = location.clone();
    }

    /**
     * The velocity is only stored here and never moves the entity, unlike Bukkit.
     */
    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    /** One value per owning plug-in: setting again replaces that plug-in's value. */
    @Override
    public synchronized void setMetadata(String key, MetadataValue value) {
        // A value with a null owning plug-in is stored here, whereas Bukkit's metadata store
        // rejects it with IllegalArgumentException.
        List<MetadataValue> list = metadata.computeIfAbsent(key, k -> new ArrayList<>());
        list.removeIf(v -> v.getOwningPlugin() == value.getOwningPlugin());
        list.add(value);
    }

    @Override
    public synchronized List<MetadataValue> getMetadata(String key) {
        return new ArrayList<>(metadata.getOrDefault(key, new ArrayList<>()));
    }

    @Override
    public synchronized boolean hasMetadata(String key) {
        return metadata.containsKey(key) && !metadata.get(key).isEmpty();
    }

    @Override
    public synchronized void removeMetadata(String key, Plugin owner) {
        if (metadata.containsKey(key)) {
            metadata.get(key).removeIf(v -> v.getOwningPlugin() == owner);
        }
    }
}
