// Stand-in for the server internals (NMS) of Minecraft 1.9 (v1_9_R1), which no registry serves: what the plug-in reaches by name or by import.
package net.minecraft.server.v1_9_R1;

import io.netty.buffer.ByteBuf;

/** Payload bytes of a packet. */
public class PacketDataSerializer {
    private final ByteBuf buf;

    public PacketDataSerializer(ByteBuf buf) {
        this.buf = buf;
    }

    public ByteBuf getBuf() {
        return buf;
    }

    /** Writes the constant's ordinal as a var-int. */
    public PacketDataSerializer a(Enum<?> e) {
        int v = e.ordinal();
        while ((v & ~0x7F) != 0) {
            buf.writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf.writeByte(v);
        return this;
    }
}
