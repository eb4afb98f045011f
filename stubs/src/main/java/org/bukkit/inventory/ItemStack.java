// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.equals(new ItemMeta());
    }

    /** A copy; changes take effect through setItemMeta. */
    public ItemMeta getItemMeta() {
        // This never returns null here; in Bukkit an AIR item gives null meta.
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        // This always returns true here; in Bukkit it returns false when the meta does not suit
        // the item's type.
        return true;
    }

    /** The same item: type, damage and meta, ignoring the amount. */
    public boolean isSimilar(ItemStack o) {
        return o != null && type == o.type && durability == o.durability
                && getItemMeta().equals(o.getItemMeta());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, durability, amount, getItemMeta());
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack c = (ItemStack) super.clone();
            c.meta = meta == null ? null : meta.clone();
            return c;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        ItemMeta m = getItemMeta();
        return amount + " x " + type + (durability != 0 ? ":" + durability : "")
                + (m.hasDisplayName() ? " \"" + m.getDisplayName() + "\"" : "")
                + (m.hasLore() ? " " + m.getLore() : "");
    }
}
