// Stand-in for the PxRpg plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.pxrpg.api.inventory.item;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

/** Items carry a last lore line "§8PxRpg TYPE id Lv.level BIND" by which they are recognised. */
public final class ItemAPI {
    private ItemAPI() {
    }

    /** A new item of that type, id and level, or null when no such item is configured. */
    public static ItemStack spawnItem(ItemType type, String id, int level, BindType bind) {
        ItemConfig c = type.getConfig().get(id);
        if (c == null) {
            return null;
        }
        FileConfiguration fc = c.getFc();
        Material m;
        try {
            m = Material.valueOf(fc.getString("material", "PAPER").toUpperCase());
        } catch (IllegalArgumentException e) {
            m = Material.PAPER;
        }
        ItemStack item = new ItemStack(m);
        ItemMeta meta = item.getItemMeta();
        if (fc.contains("display.name")) {
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', fc.getString("display.name")));
        }
        List<String> lore = new ArrayList<>();
        for (String line : fc.getStringList("lore")) {
            lore.add(ChatColor.translateAlternateColorCodes('&', line));
        }
        lore.add(mark(type, id) + level + " " + bind);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /** How many items of that type and id the player holds, at that level or (-1) any level. */
    public static int getContains(Player player, String id, ItemType type, int level) {
        int n = 0;
        for (ItemStack item : player.getInventory()) {
            if (is(item, id, type, level)) {
                n += item.getAmount();
            }
        }
        return n;
    }

    /** Takes that many such items; false, taking nothing, when the player holds too few. */
    public static boolean removeItem(Player player, String id, ItemType type, int amount, int level) {
        if (getContains(player, id, type, level) < amount) {
            return false;
        }
        PlayerInventory inv = player.getInventory();
        for (int i = 0; i < inv.getSize() && amount > 0; i++) {
            ItemStack item = inv.getItem(i);
            if (is(item, id, type, level)) {
                int take = Math.min(amount, item.getAmount());
                amount -= take;
                if (take == item.getAmount()) {
                    inv.setItem(i, null);
                } else {
                    item.setAmount(item.getAmount() - take);
                }
            }
        }
        return true;
    }

    private static String mark(ItemType type, String id) {
        return ChatColor.COLOR_CHAR + "8PxRpg " + type + " " + id + " Lv.";
    }

    private static boolean is(ItemStack item, String id, ItemType type, int level) {
        if (item == null || !item.getItemMeta().hasLore()) {
            return false;
        }
        List<String> lore = item.getItemMeta().getLore();
        String last = lore.get(lore.size() - 1);
        String mark = mark(type, id);
        return last.startsWith(mark) && (level == -1 || last.substring(mark.length()).startsWith(level + " "));
    }
}
