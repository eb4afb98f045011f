// Stand-in for the server internals (NMS) of Minecraft 1.9 (v1_9_R1), which no registry serves: what the plug-in reaches by name or by import.
package net.minecraft.server.v1_9_R1;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;

public class EntityPlayer {
    public PlayerConnection playerConnection;

    public EntityPlayer(CraftPlayer player) {
        playerConnection = new PlayerConnection(player);
    }
}
