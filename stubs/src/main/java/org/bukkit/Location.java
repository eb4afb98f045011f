// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit;

public class Location implements Cloneable {
    private World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Location add(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
        return this;
    }

    public Location subtract(double dx, double dy, double dz) {
        return add(-dx, -dy, -dz);
    }

    /** Throws for locations in different worlds, as the server does. */
    public double distance(Location o) {
        if (o.world != world) {
            throw new IllegalArgumentException("Cannot measure distance between worlds");
        }
        return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }

    @Override
    public String toString() {
        return world.getName() + " " + x + " " + y + " " + z;
    }
}
