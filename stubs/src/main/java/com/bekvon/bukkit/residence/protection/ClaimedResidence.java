// Stand-in for the Residence plug-in's API, which no registry serves: only the members BookQuest calls.
package com.bekvon.bukkit.residence.protection;

import org.bukkit.Location;

/** A named area of one world between two block corners, at all heights; a sub-area's name is "parent.sub". */
public class ClaimedResidence {
    private final String name;
    private final String world;
    private final int minX;
    private final int minZ;
    private final int maxX;
    private final int maxZ;

    public ClaimedResidence(String name, String world, int x1, int z1, int x2, int z2) {
        this.name = name;
        this.world = world;
        this.minX = Math.min(x1, x2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxZ = Math.max(z1, z2);
    }

    public String getName() {
        return name;
    }

    /** Whether the block the location is in lies inside. */
    public boolean contains(Location l) {
        if (l == null || l.getWorld() == null || !l.getWorld().getName().equals(world)) {
            return false;
        }
        int x = (int) Math.floor(l.getX());
        int z = (int) Math.floor(l.getZ());
        return x >= minX && x <= maxX && z >= minZ && z <= maxZ;
    }
}
