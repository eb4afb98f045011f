/*
 * Keeps named random-quest entries and picks one of them through PxUtil.randomKey, using each
 * entry's weight. Entries are added and looked up by string key. getRandomQuest ignores the keys
 * and passes every entry with its weight.
 */
package com.garroria.bookquest.quest.devel;

import com.garroria.bookquest.api.RandomQuestSeed;
import com.garroria.bookquest.api.RandomQuestSeedDate;
import com.garroria.bookquest.util.PxUtil;

import java.util.HashMap;
import java.util.Map;

public class RandomQuestSeedBase implements RandomQuestSeed{
	private final Map<String,RandomQuestSeedDate> map = new HashMap<String,RandomQuestSeedDate>();
	
	@Override
	public RandomQuestSeedDate getRandomQuest() {
		// The entries are the keys of this map, so two entries that are equal to each other
		// collapse into one, keeping the weight of whichever was iterated last.
		Map<RandomQuestSeedDate,Integer> s_map = new HashMap<RandomQuestSeedDate,Integer>();
		for(Map.Entry<String, RandomQuestSeedDate> e:map.entrySet()){
			s_map.put(e.getValue(), e.getValue().getWeight());
		}
		return PxUtil.randomKey(s_map);
	}

	@Override
	public void putRandomQuestSeedDate(String key, RandomQuestSeedDate rqsd) {
		this.map.put(key, rqsd);
	}

	/**
	 * Returns the live map, so edits made through it are seen by getRandomQuest.
	 */
	@Override
	public Map<String, RandomQuestSeedDate> getRandomQuests() {
		return this.map;
	}

	@Override
	public RandomQuestSeedDate getRandomQuest(String key) {
		return this.map.get(key);
	}

	@Override
	public boolean hasRandomQuest(String key) {
		return this.map.containsKey(key);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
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
		RandomQuestSeedBase other = (RandomQuestSeedBase) obj;
		if (map == null) {
			if (other.map != null)
				return false;
		} else if (!map.equals(other.map))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "RandomQuestSeedBase [map=" + map + "]";
	}
}
