// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/** 36 slots, the first 9 the hotbar; the held slot is one of them. */
public class PlayerInventory implements Iterable<ItemStack> {
    private static final int MAX_STACK = 64;
    private final ItemStack[] contents = new ItemStack[36];
    private int held;

    public int getSize() {
        return contents.length;
    }

    public int getHeldItemSlot() {
        return held;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public ItemStack getItemInMainHand() {
        return contents[held];
    }

    /** Fills similar stacks first, then empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int pass = 0; pass < 2 && amount > 0; pass++) {
                for (int s = 0; s < contents.length && amount > 0; s++) {
                    ItemStack c = contents[s];
                    if (pass == 0 && c != null && c.isSimilar(items[i]) && c.getAmount() < MAX_STACK) {
                        int put = Math.min(amount, MAX_STACK - c.getAmount());
                        c.setAmount(c.getAmount() + put);
                        amount -= put;
                    } else if (pass == 1 && c == null) {
                        ItemStack n = items[i].clone();
                        n.setAmount(Math.min(amount, MAX_STACK));
                        contents[s] = n;
                        amount -= n.getAmount();
                    }
                }
            }
            if (amount > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }

    @Override
    public Iterator<ItemStack> iterator() {
        return Arrays.asList(contents).iterator();
    }
}
