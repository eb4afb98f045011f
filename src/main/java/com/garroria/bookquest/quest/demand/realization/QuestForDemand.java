/*
 * Counts events tied to another quest, named by the first argument, with the required count at
 * index 1 and defaulting to 1. getMarking reduces an incoming Quest object to its id so it can be
 * compared with getID, and getIncrement gives the configured step per match. Name and hover both
 * look the quest up and fill the name, id and amount placeholders. Both return null when the id is
 * missing, empty or not found.
 */
package com.garroria.bookquest.quest.demand.realization;

import com.garroria.bookquest.api.Quest;
import com.garroria.bookquest.api.QuestAPI;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.QuestTimesCountDemand;
import com.garroria.bookquest.api.exception.QuestNullException;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.config.PHD;

import java.util.List;

public class QuestForDemand extends QuestTimesCountDemand{
	
	public final static String PATH = "Quest.done";

	@Override
	public String getPrefix() {
		return "quest";
	}

	@Override
	public String getID(QuestData questData) {
		if(questData.getArgs().length == 0)
			return null;
		return questData.getArgs()[0];
	}

	@Override
	public String getDisplayName(QuestData questData) {
		String id = getID(questData);
		if(id == null || id.equals("")) {
			return null;
		}else {
			Quest s_q;
			try {
				// An unknown id raises QuestNullException, which becomes a null name rather than
				// propagating.
				s_q = QuestAPI.getQuest(id);
			} catch (QuestNullException e1) {
				return null;
			}
			return ConfigAPI.getConfig().getString("add.Quest.done.name", "{quest.name}",
					new PHD("{quest.name}", s_q.getName()),
					new PHD("{quest.id}", s_q.getID()),
					new PHD("{amount}", getAmount(questData)));
		}
	}

	@Override
	public List<String> getLore(QuestData questData) {
		String id = getID(questData);
		if(id == null || id.equals("")) {
			return null;
		}else {
			Quest s_q;
			try {
				s_q = QuestAPI.getQuest(id);
			} catch (QuestNullException e1) {
				return null;
			}
			return ConfigAPI.getConfig().getStringList("add.Quest.done.hover",
					new PHD("{quest.name}", s_q.getName()),
					new PHD("{quest.id}", s_q.getID()),
					new PHD("{amount}", getAmount(questData)));
		}
	}

	@Override
	public String getMarking(Object e) {
		// Objects that are not quests yield a null marking.
		if(!(e instanceof Quest))
			return null;
		return ((Quest) e).getID();
	}

	@Override
	public int getIncrement() {
		// The step defaults to 1 when the config has no value.
		return ConfigAPI.getConfig().getInt("add.Quest.done.increment", 1);
	}

	@Override
	public int getAmountIndex(QuestData questData) {
		return 1;
	}

	@Override
	public double getDefaultAmount(QuestData questData) {
		return 1;
	}

}
