// Stand-in for the Citizens plug-in's API, which no registry serves: only the members BookQuest calls.
package net.citizensnpcs.api.npc;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

/** An NPC: id, name (with '&' colour codes as configured), where it stands, and its entity. */
public class NPC {
    private final int id;
    private final String name;
    private final Location location;
    private final Entity entity;

    public NPC(int id, String name, Location location, Entity entity) {
        this.id = id;
        this.name = name;
        this.location = location;
        this.entity = entity;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Location getStoredLocation() {
        return location.clone();
    }

    public Entity getEntity() {
        return entity;
    }
}
