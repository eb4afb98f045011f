/*
 * Adapts a QuestTimesCountDemand to the Counter interface by storing a marking and an amount. Each
 * addPlayer call adds that amount under that marking for the player.
 */
package com.garroria.bookquest.quest;

import com.garroria.bookquest.api.Counter;
import com.garroria.bookquest.api.QuestTimesCountDemand;

import org.bukkit.entity.Player;

public class PxCounter implements Counter {
	
	private QuestTimesCountDemand qtcd;
	private int amount;
	private String marking;
	
	public PxCounter(QuestTimesCountDemand qtcd, Player p, String marking, int amount) {
		this.amount = amount;
		this.qtcd = qtcd;
		this.marking = marking;
	}
	
	@Override
	public boolean addPlayer(Player p) {
		// True only when addTimesCountAmount returns a non-empty collection; an empty one gives
		// false.
		if (qtcd.addTimesCountAmount(p, marking, amount).size() > 0) {
			return true;
		}
		return false;
	}
}
