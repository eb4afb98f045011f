// Stand-in for the server internals of Minecraft 1.10 (v1_10_R1), which no registry serves: only as far as BookQuest's imports compile.
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {
    public static net.minecraft.server.v1_10_R1.ItemStack asNMSCopy(ItemStack item) {
        return null;
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_10_R1.ItemStack item) {
        return null;
    }
}
