package com.garroria.bookquest.quest.demand.realization;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.BaseQuestDemand;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;

import java.util.List;

/**
 * Experience cost. Argument 0 is the amount, and it is taken from the player's total experience.
 */
public class ExpDemand extends BaseQuestDemand {

	@Override
	public String getPrefix() {
		return "exp";
	}

	@Override
	public boolean takeData(QuestData questData) throws DoneException {
		// A missing amount is a config error and is raised as a DoneException.
		if (questData.getArgs().length < 1) {
			throw new DoneException("经验点数不能为空");
		}
		// The amount is truncated to an int, so 12.9 becomes 12.
		int need = (int) getAmount(questData);
		// The player must have at least the cost. With 100 total and cost 30, 70 remain. With 30
		// total and cost 30, 0 remain.
		if (questData.getPlayer().getTotalExperience() - need < 0) {
			return false;
		} else {
			int left = questData.getPlayer().getTotalExperience() - need;
			// The total alone does not move the level and the bar, so all three are set to 0 and
			// what is left is given again.
			questData.getPlayer().setTotalExperience(0);
			questData.getPlayer().setLevel(0);
			questData.getPlayer().setExp(0);
			questData.getPlayer().giveExp(left);
			return true;
		}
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
		return questData.getPlayer().getTotalExperience();
	}

	@Override
	public String getDisplayName(QuestData questData) {
		return BookQuest.getString("add.exp.name", "经验值");
	}

	@Override
	public List<String> getLore(QuestData questData) {
		return BookQuest.getStringList("add.exp.hover");
	}

	@Override
	public int getAmountIndex(QuestData questData) {
		return 0;
	}

	@Override
	public double getDefaultAmount(QuestData questData) {
		return 0;
	}
}
