// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.Vector;

public interface Entity extends Metadatable {
    int getEntityId();

    UUID getUniqueId();

    EntityType getType();

    Location getLocation();

    void setVelocity(Vector velocity);
}
