// Stand-in for the server internals (NMS) of Minecraft 1.9 (v1_9_R1), which no registry serves: what the plug-in reaches by name or by import.
package net.minecraft.server.v1_9_R1;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_9_R1.inventory.CraftItemStack;

/** A plug-in channel message; "MC|BOpen" opens the book the player holds. */
public class PacketPlayOutCustomPayload implements Packet {
    private final String channel;
    private final PacketDataSerializer data;

    public PacketPlayOutCustomPayload(String channel, PacketDataSerializer data) {
        this.channel = channel;
        this.data = data;
    }

    @Override
    public String describe() {
        return "payload " + channel + " (" + data.getBuf().readableBytes() + " bytes)";
    }

    /** Prints each page of the held written book, or the payload itself. */
    void open(CraftPlayer player) {
        org.bukkit.inventory.ItemStack held = player.getInventory().getItemInMainHand();
        if (!channel.equals("MC|BOpen") || !(held instanceof CraftItemStack)
                || ((CraftItemStack) held).getHandle().getTag() == null) {
            player.print(describe());
            return;
        }
        NBTBase pages = ((CraftItemStack) held).getHandle().getTag().get("pages");
        if (pages instanceof NBTTagList) {
            for (NBTBase page : ((NBTTagList) pages).list()) {
                player.print("book: " + page);
            }
        }
    }
}
