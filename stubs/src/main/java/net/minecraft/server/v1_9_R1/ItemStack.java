// Stand-in for the server internals (NMS) of Minecraft 1.9 (v1_9_R1), which no registry serves: what the plug-in reaches by name or by import.
package net.minecraft.server.v1_9_R1;

/** An item as the server keeps it: the Bukkit item and its NBT tag. */
public class ItemStack {
    private final org.bukkit.inventory.ItemStack item;
    private NBTTagCompound tag;

    public ItemStack(org.bukkit.inventory.ItemStack item) {
        this.item = item;
    }

    public org.bukkit.inventory.ItemStack getItem() {
        return item;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }

    public NBTTagCompound getTag() {
        return tag;
    }
}
