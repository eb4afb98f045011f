/*
 * Requires RPG items of a given type and id and removes them at turn-in. Index 0 is an ItemType
 * name, upper-cased before lookup; index 1 is the item id; index 2 is the amount; optional index 3
 * is a level, with -1 standing for missing or unparsable. Count, name and lore return empty
 * results when type or id is missing, while takeData throws DoneException so turn-in fails with a
 * message. Equipment shows a fixed configured hover, and other types show the lore of a freshly
 * spawned unbound item.
 */
package com.garroria.bookquest.quest.demand.realization;

import com.garroria.bookquest.api.BaseQuestDemand;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;
import com.garroria.bookquest.config.ConfigAPI;
import com.pixiong.pxrpg.api.inventory.item.BindType;
import com.pixiong.pxrpg.api.inventory.item.ItemAPI;
import com.pixiong.pxrpg.api.inventory.item.ItemType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PxRpgDemand extends BaseQuestDemand {

	@Override
	public String getPrefix() {
		return "pxrpg";
	}

	private ItemType getType(String... args) {
		if (args.length < 1) {
			return null;
		}
		try {
			// Any failure, including an unknown name, gives null. For example, "equip" becomes
			// EQUIP.
			return ItemType.valueOf(args[0].toUpperCase());
		} catch (Exception e) {
			return null;
		}
	}

	private String getID(String... args) {
		if (args.length < 2) {
			return null;
		}

		return args[1];
	}

	/**
	 * Index 2 is the amount, so a level needs four arguments. [equip, sword, 1, 5] gives level 5,
	 * and [equip, sword, 1, abc] gives -1.
	 */
	private int getLevel(String... args) {
		if (args.length < 4) {
			return -1;
		}
		int level = -1;
		try {
			level = Integer.valueOf(args[3]);
		} catch (Exception e) {
		}
		return level;
	}

	@Override
	public boolean takeData(QuestData questData) throws DoneException {
		ItemType type = getType(questData.getArgs());
		if (type == null) {
			throw new DoneException("pxrpg 需求类型不存在 " + (questData.getArgs().length > 0 ? questData.getArgs()[0] : ""));
		}
		String id = getID(questData.getArgs());
		if (id == null) {
			throw new DoneException("pxrpg 需求id不存在");
		}
		// removeItem gets the amount truncated to int and the level, which may be -1. A false
		// result is reported as a shortage.
		if (!ItemAPI.removeItem(questData.getPlayer(), id, type, (int)getAmount(questData), getLevel(questData.getArgs()))) {
			throw new DoneException("玩家数量不足");
		}
		return true;
	}

	@Override
	public boolean playerAcceptQuest(QuestData questData) {
		return true;
	}

	@Override
	public boolean playerDropQuest(QuestData questData) {
		return true;
	}

	@Override
	public double getCurrentAmount(QuestData questData) {
		ItemType type = getType(questData.getArgs());
		if (type == null) {
			return 0;
		}
		String id = getID(questData.getArgs());
		if (id == null) {
			return 0;
		}
		return ItemAPI.getContains(questData.getPlayer(), id, type, getLevel(questData.getArgs()));
	}

	@Override
	public String getDisplayName(QuestData questData) {

		ItemType type = getType(questData.getArgs());
		if (type == null) {
			return null;
		}
		String id = getID(questData.getArgs());
		if (id == null) {
			return null;
		}
		// The name is taken from the item's config entry only when that entry defines
		// display.name; otherwise the result is null.
		if (type.getConfig().containsKey(id) && type.getConfig().get(id).getFc().contains("display.name")) {
			return type.getConfig().get(id).getFc().getString("display.name");
		}
		return null;
	}

	@Override
	public List<String> getLore(QuestData questData) {
		List<String> lore = new ArrayList<>();
		ItemType type = getType(questData.getArgs());
		if (type == null) {
			return lore;
		}
		// Equipment lore comes from config rather than from a spawned item.
		if (type == ItemType.EQUIP) {
			lore = ConfigAPI.getConfig().getStringList("add.PxRpg.item.equip-hover");
		} else {
			String id = getID(questData.getArgs());
			if (id == null) {
				return lore;
			}
			// The item is spawned here only to read its lore, and this code does not give it to
			// the player.
			ItemStack item = ItemAPI.spawnItem(type, id, getLevel(questData.getArgs()), BindType.NONE);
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

	@Override
	public int getAmountIndex(QuestData questData) {
		return 2;
	}

	@Override
	public double getDefaultAmount(QuestData questData) {
		return 1;
	}

}
