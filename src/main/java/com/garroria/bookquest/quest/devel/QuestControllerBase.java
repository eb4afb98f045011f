/*
 * Factory that supplies the default implementations for quests, random quests, their seed tables
 * and quest data. createRandomQuest chains the other factories. Each new random quest therefore
 * gets its own fresh date table, and that table gets its own fresh default seed, instead of
 * sharing them.
 */
package com.garroria.bookquest.quest.devel;

import com.garroria.bookquest.api.Quest;
import com.garroria.bookquest.api.QuestController;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.RandomQuest;
import com.garroria.bookquest.api.RandomQuestDate;
import com.garroria.bookquest.api.RandomQuestSeed;
import com.garroria.bookquest.api.RandomQuestSeedDate;

import org.bukkit.entity.Player;

public class QuestControllerBase implements QuestController{

	public Quest createQuest() {
		return new QuestBase();
	}

	public RandomQuest createRandomQuest() {
		RandomQuest rq = new RandomQuestBase();
		rq.setRandomQuestDate(this.createRandomQuestDate());
		return rq;
	}

	public RandomQuestDate createRandomQuestDate() {
		RandomQuestDate rqd = new RandomQuestDateBase();
		rqd.setDefaultRandomQuestSeed(this.createRandomQuestSeed());
		return rqd;
	}

	public RandomQuestSeed createRandomQuestSeed() {
		return new RandomQuestSeedBase();
	}

	public RandomQuestSeedDate createRandomQuestSeedDate() {
		return new RandomQuestSeedDateBase();
	}

	/**
	 * The arguments go to the data holder unchanged.
	 */
	public QuestData createQuestDate(Player p, int level, Quest q, int index,
			String... args) {
		return new QuestDataBase(p, level, q, index, args);
	}

}
