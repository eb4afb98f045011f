// Stand-in for the server internals (NMS) of Minecraft 1.9 (v1_9_R1), which no registry serves: what the plug-in reaches by name or by import.
package net.minecraft.server.v1_9_R1;

/** Something sent to one client; the stand-in prints what the player sees. */
public interface Packet {
    /** The line printed after the player's name. */
    String describe();
}
