/*
 * Gives vanilla experience points as a quest reward, with name and hover lore taken from the
 * add.exp config entries.
 */
package com.garroria.bookquest.quest.reward.realization;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.BaseQuestReward;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;

import java.util.List;

/**
 * 经验值奖励
 */
public class ExpReward extends BaseQuestReward {

	@Override
	public String getPrefix() {
		return "exp";
	}
	
	@Override
	public void run(QuestData data) throws DoneException {
		// The amount is cast to int, dropping any fraction, so 2.9 gives 2 points.
		data.getPlayer().giveExp((int) getAmount(data));
	}

	@Override
	public String getDisplayName(QuestData data) {
		return BookQuest.getString("add.exp.name", "经验值");
	}

	@Override
	public List<String> getLore(QuestData data) {
		return BookQuest.getStringList("add.exp.hover");
	}

	@Override
	public int getAmountIndex(QuestData data) {
		return 0;
	}
	
	@Override
	public double getDefaultAmount(QuestData data) {
		return 0;
	}

}
