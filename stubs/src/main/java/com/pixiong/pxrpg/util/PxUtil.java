// Stand-in for the PxRpg plug-in's utilities, which no registry serves: only the members BookQuest calls.
package com.pixiong.pxrpg.util;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class PxUtil {
    private PxUtil() {
    }

    /** Puts the item into the player's inventory; what does not fit is lost, with a warning. */
    public static void addItems(Player player, ItemStack item) {
        for (ItemStack left : player.getInventory().addItem(item).values()) {
            System.out.println("[WARN] [PxRpg] " + player.getName() + "'s inventory is full, lost " + left);
        }
    }
}
