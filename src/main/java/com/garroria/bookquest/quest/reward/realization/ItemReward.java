/*
 * Gives copies of an item known to the plugin's item API, with args[0] as the item id and args[1]
 * as an optional count. The display name and lore come from the same item. An unknown id gives
 * nothing in run, an empty name and an empty lore.
 */
package com.garroria.bookquest.quest.reward.realization;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.BaseQuestReward;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;
import com.garroria.bookquest.api.item.ItemAPI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * 物品奖励
 */
public class ItemReward extends BaseQuestReward {

	@Override
	public String getPrefix() {
		return "item";
	}

	@Override
	public void run(QuestData data) throws DoneException {
		String[] args = data.getArgs();
		Player   player = data.getPlayer();
		if (args.length == 0) {
			return;
		}
		String  id  = args[0];
		int     amount = 1;
		// A missing, non-integer or below-1 count becomes 1: "abc", "2.5" and "0" all give one
		// item, while "3" gives three.
		if (args.length > 1) {
			try { 
				amount = Integer.valueOf(args[1]);
			} catch (Exception ex) {
				amount  = 1;
			}
		}
		if (amount <1) {
			amount = 1;
		}
		ItemAPI api = BookQuest.getItemapi();
		if (!api.hasItem(id)) {
			return;
		}
		// Each copy is spawned for the player separately and added by its own addItem call.
		for (int i=0 ; i<amount ; i++){
			player.getInventory().addItem(new ItemStack[]{api.getItem(id).spawnItem(player)});
		}
	}

	@Override
	public String getDisplayName(QuestData data) {
		String[] args = data.getArgs();
		if (args.length == 0) {
			return "";
		}
		ItemAPI api = BookQuest.getItemapi();
		if (!api.hasItem(args[0])) {
			return "";
		}
		return api.getItem(args[0]).getName();
	}

	@Override
	public List<String> getLore(QuestData data) {
		String[] args = data.getArgs();
		List<String> lore = new ArrayList<String>();
		if (args.length < 1) {
			return lore;
		}
		ItemAPI api = BookQuest.getItemapi();
		if (!api.hasItem(args[0])) {
			return lore;
		}
		lore = api.getItem(args[0]).getLore();
		return lore;
	}

	@Override
	public int getAmountIndex(QuestData data) {
		return 1;
	}
	
	@Override
	public double getDefaultAmount(QuestData data) {
		return 1;
	}
}
