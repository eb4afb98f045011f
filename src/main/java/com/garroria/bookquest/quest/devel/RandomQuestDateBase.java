/*
 * Maps an integer times key to a random seed and also keeps a default seed. For a key with no
 * entry, getRandomQuestSeed returns null and hasRandomQuestSeed returns false. Putting the same
 * key again replaces the earlier seed.
 */
package com.garroria.bookquest.quest.devel;

import com.garroria.bookquest.api.RandomQuestDate;
import com.garroria.bookquest.api.RandomQuestSeed;

import java.util.HashMap;
import java.util.Map;

public class RandomQuestDateBase implements RandomQuestDate{
	private RandomQuestSeed default_rqs;
	private final Map<Integer,RandomQuestSeed> map = new HashMap<>();
	
	@Override
	public void putRandomQuestSeed(int times,RandomQuestSeed rqs){
		map.put(times, rqs);
	}
	
	@Override
	public boolean hasRandomQuestSeed(int times){
		return map.containsKey(times);
	}
	
	@Override
	public RandomQuestSeed getRandomQuestSeed(int times){
		return map.get(times);
	}

	/**
	 * Returns the live map, so changes made through it change this table, its equality and its
	 * hash.
	 */
	@Override
	public Map<Integer, RandomQuestSeed> getRandomQuestSeedMap() {
		return map;
	}

	@Override
	public void setDefaultRandomQuestSeed(RandomQuestSeed rqs) {
		this.default_rqs = rqs;
	}

	@Override
	public RandomQuestSeed getDefaultRandomQuestSeed() {
		return default_rqs;
	}

	/**
	 * Hashing and equality cover both the default seed and every entry. Two tables built with the
	 * same puts and the same default therefore compare equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((default_rqs == null) ? 0 : default_rqs.hashCode());
		result = prime * result + ((map == null) ? 0 : map.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RandomQuestDateBase other = (RandomQuestDateBase) obj;
		if (default_rqs == null) {
			if (other.default_rqs != null)
				return false;
		} else if (!default_rqs.equals(other.default_rqs))
			return false;
		if (map == null) {
			if (other.map != null)
				return false;
		} else if (!map.equals(other.map))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "RandomQuestDateBase [default_rqs=" + default_rqs + ", map="
				+ map + "]";
	}
}
