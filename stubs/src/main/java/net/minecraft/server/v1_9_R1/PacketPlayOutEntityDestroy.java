// Stand-in for the server internals (NMS) of Minecraft 1.9 (v1_9_R1), which no registry serves: what the plug-in reaches by name or by import.
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutEntityDestroy implements Packet {
    private final int[] ids;

    public PacketPlayOutEntityDestroy(int... ids) {
        this.ids = ids;
    }

    @Override
    public String describe() {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(sb.length() == 0 ? "" : "\n").append("destroy ").append(id);
        }
        return sb.toString();
    }
}
