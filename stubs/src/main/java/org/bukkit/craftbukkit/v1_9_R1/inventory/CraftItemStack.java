// Stand-in for CraftBukkit 1.9 (v1_9_R1), the server, which no registry serves: a small server that runs the plug-ins.
package org.bukkit.craftbukkit.v1_9_R1.inventory;

import org.bukkit.inventory.ItemStack;

/** A Bukkit item that carries the server item, so its NBT tag (e.g. book pages) goes with it. */
public class CraftItemStack extends ItemStack {
    private final net.minecraft.server.v1_9_R1.ItemStack handle;

    private CraftItemStack(net.minecraft.server.v1_9_R1.ItemStack handle) {
        super(handle.getItem().getType(), handle.getItem().getAmount());
        setDurability(handle.getItem().getDurability());
        setItemMeta(handle.getItem().getItemMeta());
        this.handle = handle;
    }

    public net.minecraft.server.v1_9_R1.ItemStack getHandle() {
        return handle;
    }

    public static net.minecraft.server.v1_9_R1.ItemStack asNMSCopy(ItemStack item) {
        return new net.minecraft.server.v1_9_R1.ItemStack(item.clone());
    }

    public static CraftItemStack asBukkitCopy(net.minecraft.server.v1_9_R1.ItemStack item) {
        net.minecraft.server.v1_9_R1.ItemStack copy = new net.minecraft.server.v1_9_R1.ItemStack(item.getItem().clone());
        copy.setTag(item.getTag());
        return new CraftItemStack(copy);
    }
}
