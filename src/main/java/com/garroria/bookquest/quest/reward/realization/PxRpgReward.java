/*
 * Gives a player items spawned through the PxRpg ItemAPI, with the quest arguments read by
 * position: index 0 is the item type, 1 the item id, 2 the amount, 3 the level and 4 the bind
 * type. run checks the type and id, then spawns one item per unit of amount and adds each to the
 * player. getDisplayName reads display.name from the type's config entry for that id. getLore uses
 * a configured hover list for EQUIP items and otherwise spawns a sample item to copy its lore. The
 * amount index of 2 and the default of 1 are reported through getAmountIndex and getDefaultAmount.
 */
package com.garroria.bookquest.quest.reward.realization;

import com.garroria.bookquest.api.BaseQuestReward;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;
import com.garroria.bookquest.config.ConfigAPI;
import com.pixiong.pxrpg.api.inventory.item.BindType;
import com.pixiong.pxrpg.api.inventory.item.ItemAPI;
import com.pixiong.pxrpg.api.inventory.item.ItemType;
import com.pixiong.pxrpg.util.PxUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PxRpgReward extends BaseQuestReward {

    public String getPrefix() {
        return "pxrpg";
    }
    
    /**
     * Reads args[4] without regard to case, so "none" becomes NONE; a missing argument or one that
     * names no constant falls back to NONE.
     */
    private BindType getBindType(String... args) {
        if (args.length > 4) {
            try {
                return BindType.valueOf(args[4].toUpperCase());
            } catch (Exception ex) {
            }
        }
        return BindType.NONE;
    }
    
    /**
     * Returns null both when args is empty and when args[0] names no ItemType constant, so callers
     * treat null as an invalid type.
     */
    private ItemType getType(String... args) {
        if (args.length > 0) {
            try {
                return ItemType.valueOf(args[0].toUpperCase());
            } catch (Exception ex) {
                return null;
            }
        }
        return null;
    }
    
    /**
     * Returns args[1] as given; it is null only when there are fewer than two arguments.
     */
    private String getID(String... args) {
        if (args.length > 1) {
            return args[1];
        }
        return null;
    }

    public void run(QuestData qd) throws DoneException {
        String[] args = qd.getArgs();
        Player p = qd.getPlayer();
        ItemType type = getType(args);
        if (type == null) {
            throw new DoneException("type 错误");
        }
        String id = getID(args);
        if (id == null) {
            throw new DoneException("id 不能空");
        }
        // The amount is truncated to an int, so 2.9 gives 2 items, and zero or a negative amount
        // makes the loop below give nothing without an error.
        int amount = (int) getAmount(qd);
        int s_level = this.getLevel(args);
        BindType bt = getBindType(args);
        // Each item is spawned and added on its own, so items added before a failed spawn stay
        // with the player when the exception is thrown.
        for (int i = 0; i < amount; i++) {
            ItemStack item = ItemAPI.spawnItem(type, id, s_level, bt);
            if (item == null) throw new DoneException("物品生成错误 " + id);
            PxUtil.addItems(p, item);
        }
    }

    /**
     * Returns null when the type, the id or the config entry for that id is missing, or when the
     * entry has no display.name.
     */
    public String getDisplayName(QuestData qd) {
        String[] args = qd.getArgs();
        ItemType type = getType(args);
        if (type == null) {
            return null;
        }
        String id = getID(args);
        if (id == null) {
            return null;
        }
        if (type.getConfig().containsKey(id)) {
            if (type.getConfig().get(id).getFc().contains("display.name")) {
                return type.getConfig().get(id).getFc().getString("display.name");
            }
        }
        return null;
    }

    public List<String> getLore(QuestData qd) {
        String[] args = qd.getArgs();
        List<String> lore = new ArrayList<>();
        ItemType type = getType(args);
        if (type == null) {
            return lore;
        }
        // EQUIP lore comes from config rather than a spawned item; other types spawn a throwaway
        // item with the same level and bind arguments as run, only to read its lore.
        if (type == ItemType.EQUIP) {
            lore = ConfigAPI.getConfig().getStringList("add.PxRpg.item.equip-hover");
        } else {
            String id = getID(args);
            if (id == null) {
                return lore;
            }
            int s_level = this.getLevel(args);
            BindType bt = getBindType(args);
            ItemStack item = ItemAPI.spawnItem(type, id, s_level, bt);
            if (item == null) {
                return lore;
            }
            if (item.hasItemMeta()) {
                ItemMeta im = item.getItemMeta();
                if (im.hasLore()) {
                    lore = im.getLore();
                }
            }
        }
        return lore;
    }
    
    /**
     * Parses args[3], so "5" gives 5; a missing or non-numeric value such as "x" gives 0.
     */
    public int getLevel(String... args) {
        int level = 0;
        if (args.length > 3) {
            try {
                level = Integer.valueOf(args[3]);
            } catch (Exception ex) {
            }

        }
        return level;
    }

    /**
     * The amount sits at args[2], after the type and the id.
     */
    @Override
    public int getAmountIndex(QuestData qd) {
        return 2;
    }

    @Override
    public double getDefaultAmount(QuestData qd) {
        return 1d;
    }

}
