/*
 * Pairs a quest with an int weight. hasQuests only reports whether a quest is set, and equality
 * and hash cover both fields.
 */
package com.garroria.bookquest.quest.devel;

import com.garroria.bookquest.api.Quest;
import com.garroria.bookquest.api.RandomQuestSeedDate;

import java.util.Objects;

/**
 * One seed entry: a quest and the weight it is drawn with.
 */
public class RandomQuestSeedDateBase implements RandomQuestSeedDate{
	/**
	 * 0 until setWeight is called. No range is checked, so a negative weight is kept as given.
	 */
	private int weight;
	private Quest quest;

	@Override
	public int getWeight() {
		return weight;
	}

	@Override
	public void setWeight(int i) {
		this.weight = i;
	}

	@Override
	public Quest getQuest() {
		return quest;
	}

	@Override
	public void setQuest(Quest quest) {
		this.quest = quest;
	}

	@Override
	public boolean hasQuests() {
		return quest != null;
	}

	@Override
	public int hashCode() {
		return Objects.hash(quest, weight);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		RandomQuestSeedDateBase other = (RandomQuestSeedDateBase) obj;
		// Quest equality is left to the quest's own equals, so with QuestBase two seeds match only
		// when every quest setting does.
		return weight == other.weight && Objects.equals(quest, other.quest);
	}

	@Override
	public String toString() {
		return "RandomQuestSeedDateBase [weight=" + weight + ", quest=" + quest + "]";
	}
}
