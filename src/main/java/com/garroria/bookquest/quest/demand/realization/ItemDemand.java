/*
 * Demand for a count of a registered custom item named by the first quest argument, with the count
 * at argument index 1 and a default of 1. The item name and lore come straight from the item
 * registry. Null is returned when the id is missing or not registered.
 */
package com.garroria.bookquest.quest.demand.realization;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.BaseQuestDemand;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;
import com.garroria.bookquest.api.item.ItemAPI;
import com.garroria.bookquest.util.PxUtil;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemDemand extends BaseQuestDemand {

	@Override
	public double getCurrentAmount(QuestData questData) {
		Player p = questData.getPlayer();
		String[] args = questData.getArgs();
		String id = getId(args);
		if (id == null) {
			return 0;
		}
		ItemAPI api = BookQuest.getItemapi();
		if (!api.hasItem(id)) {
			return 0;
		}
		// A fresh copy of the item is built for this player, and the inventory is counted for
		// items equal to it. A negative count from PxUtil is shown as 0.
		ItemStack item = api.getItem(id).spawnItem(p);
		int amount = PxUtil.getItemEqualsAmount(p, item);
		return amount < 0 ? 0 : amount;
	}

	@Override
	public String getPrefix() {
		return "item";
	}

	/**
	 * Unlike the display methods, this treats a missing or unknown id as an error and throws
	 * DoneException. Otherwise the result is whatever PxUtil.removeItemEqualsAmount returns for
	 * the required count, cast down from double.
	 */
	@Override
	public boolean takeData(QuestData questData) throws DoneException {
		Player p = questData.getPlayer();
		String[] args = questData.getArgs();
		String id = getId(args);
		if (id == null) {
			throw new DoneException("未发现id: " + args);
		}
		ItemAPI api = BookQuest.getItemapi();
		if (!api.hasItem(id)) {
			throw new DoneException("物品找不到:  " + id + " --> " + args);
		}
		ItemStack item = api.getItem(id).spawnItem(p);
		return PxUtil.removeItemEqualsAmount(p, item, (int) getAmount(questData));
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
	public String getDisplayName(QuestData questData) {
		String[] args = questData.getArgs();
		String id = getId(args);
		if (id == null) {
			return null;
		}
		ItemAPI api = BookQuest.getItemapi();
		if (!api.hasItem(id)) {
			return null;
		}
		return api.getItem(id).getName();
	}

	@Override
	public List<String> getLore(QuestData questData) {
		String[] args = questData.getArgs();
		String id = getId(args);
		if (id == null) {
			return null;
		}
		ItemAPI api = BookQuest.getItemapi();
		if (!api.hasItem(id)) {
			return null;
		}
		return api.getItem(id).getLore();
	}

	@Override
	public int getAmountIndex(QuestData questData) {
		return 1;
	}

	@Override
	public double getDefaultAmount(QuestData questData) {
		return 1;
	}
	
	private String getId(String[] args) {
		if (args.length > 0) {
			return args[0];
		} else {
			return null;
		}
	}
}
