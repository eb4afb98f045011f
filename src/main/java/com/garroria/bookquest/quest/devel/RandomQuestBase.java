/*
 * Extends the basic quest with a round counter, two flags for what dropping the quest resets, and
 * the seed table it draws from. Equality and hashing add all four of these to the superclass's,
 * while toString shows only the id and name.
 */
package com.garroria.bookquest.quest.devel;

import com.garroria.bookquest.api.RandomQuest;
import com.garroria.bookquest.api.RandomQuestDate;

/**
 * Quest with a round number.
 */
public class RandomQuestBase extends QuestBase implements RandomQuest{

	/**
	 * Stays 0 until setRound is called, because setRound is the only path that clamps it.
	 */
	private int round;
	private boolean dropResetTimes;
	private boolean dropResetRound;
	private RandomQuestDate rqd;
	
	public void setRound(int round) {
		// Rounds below 1, such as 0 or -5, are stored as 1.
		if(round<1){
			round = 1;
		}
		this.round = round;
	}

	public int getRound() {
		return round;
	}

	public RandomQuestDate getRandomQuestDate() {
		return rqd;
	}

	public void setRandomQuestDate(RandomQuestDate rqd) {
		this.rqd = rqd;
	}

	public boolean isDropResetTimes() {
		return dropResetTimes;
	}

	public void setDropResetTimes(boolean flag) {
		this.dropResetTimes = flag;
	}

	public boolean isDropResetRound() {
		return dropResetRound;
	}

	public void setDropResetRound(boolean flag) {
		this.dropResetRound = flag;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (dropResetRound ? 1231 : 1237);
		result = prime * result + (dropResetTimes ? 1231 : 1237);
		result = prime * result + round;
		result = prime * result + ((rqd == null) ? 0 : rqd.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The superclass comparison runs first, so quests whose base fields differ never reach the
		// round and seed checks.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		RandomQuestBase other = (RandomQuestBase) obj;
		if (dropResetRound != other.dropResetRound)
			return false;
		if (dropResetTimes != other.dropResetTimes)
			return false;
		if (round != other.round)
			return false;
		if (rqd == null) {
			if (other.rqd != null)
				return false;
		} else if (!rqd.equals(other.rqd))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "RandomQuestBase [getID()=" + getID() + ", getName()=" + getName() + "]";
	}
}
