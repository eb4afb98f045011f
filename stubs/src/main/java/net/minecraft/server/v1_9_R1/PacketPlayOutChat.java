// Stand-in for the server internals (NMS) of Minecraft 1.9 (v1_9_R1), which no registry serves: what the plug-in reaches by name or by import.
package net.minecraft.server.v1_9_R1;

/** Chat text; position 2 is the action bar above the hotbar. */
public class PacketPlayOutChat implements Packet {
    private final IChatBaseComponent text;
    private final byte position;

    public PacketPlayOutChat(IChatBaseComponent text, byte position) {
        this.text = text;
        this.position = position;
    }

    @Override
    public String describe() {
        return (position == 2 ? "bar: " : "chat: ") + text.getPlainText();
    }
}
