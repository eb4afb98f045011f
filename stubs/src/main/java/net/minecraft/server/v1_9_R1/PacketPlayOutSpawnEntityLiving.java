// Stand-in for the server internals (NMS) of Minecraft 1.9 (v1_9_R1), which no registry serves: what the plug-in reaches by name or by import.
package net.minecraft.server.v1_9_R1;

import java.util.Locale;

public class PacketPlayOutSpawnEntityLiving implements Packet {
    private final String line;

    public PacketPlayOutSpawnEntityLiving(EntityLiving e) {
        line = String.format(Locale.ROOT, "spawn %d \"%s\" %.2f %.2f %.2f", e.getId(), e.getCustomName(),
                e.locX, e.locY, e.locZ);
    }

    @Override
    public String describe() {
        return line;
    }
}
