/*
 * Works like the "item" demand but is registered as "itemdisplay". The id is argument 0 and the
 * count is argument 1 with a default of 1. Counting, taking, name and lore all go through the item
 * registry and PxUtil in the same way.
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

public class ItemDisplayDemand extends BaseQuestDemand {

	@Override
	public String getPrefix() {
		return "itemdisplay";
	}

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
		// The item is spawned for this player, so comparisons use that player's copy. The result
		// is whatever removing the required amount of equal items returns.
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
	
	/**
	 * Argument 0 is the item id. An empty argument array gives null, which the callers turn into
	 * null text, a count of 0 or a DoneException.
	 */
	private String getId(String[] args) {
		if (args.length > 0) {
			return args[0];
		} else {
			return null;
		}
	}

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
		// Negative counts from PxUtil are clamped, so a player holding none reports 0, as does an
		// unknown id.
		ItemStack item = api.getItem(id).spawnItem(p);
		int amount = PxUtil.getItemEqualsAmount(p, item);
		return amount < 0 ? 0 : amount;
	}
}
