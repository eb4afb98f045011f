// Stand-in for the server internals (NMS) of Minecraft 1.9 (v1_9_R1), which no registry serves: what the plug-in reaches by name or by import.
package net.minecraft.server.v1_9_R1;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;

/** The link to one client: each packet sent is printed as "[name] ...". */
public class PlayerConnection {
    private final CraftPlayer player;

    public PlayerConnection(CraftPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        if (packet instanceof PacketPlayOutCustomPayload) {
            ((PacketPlayOutCustomPayload) packet).open(player);
            return;
        }
        for (String line : packet.describe().split("\n")) {
            player.print(line);
        }
    }
}
