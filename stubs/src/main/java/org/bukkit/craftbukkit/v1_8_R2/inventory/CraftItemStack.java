// Stand-in for the server internals of Minecraft 1.8 (v1_8_R2), which no registry serves: only as far as BookQuest's imports compile.
package org.bukkit.craftbukkit.v1_8_R2.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {
    public static net.minecraft.server.v1_8_R2.ItemStack asNMSCopy(ItemStack item) {
        return null;
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R2.ItemStack item) {
        return null;
    }
}
