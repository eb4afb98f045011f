/*
 * Holds the player, quest level, quest, demand index and argument strings that demands read; all
 * are fixed at construction.
 */
package com.garroria.bookquest.quest.devel;

import com.garroria.bookquest.api.Quest;
import com.garroria.bookquest.api.QuestData;

import org.bukkit.entity.Player;

public class QuestDataBase implements QuestData{
	private final Player player;
	private final int questLevel;
	private final int index;
	private final Quest quest;
	private final String[] args;
	
	public QuestDataBase(Player p,int level,Quest q,int index,String...args) {
		this.player = p;
		this.questLevel = level;
		this.quest = q;
		this.index =index;
		// The varargs array is stored and later returned as is, so a caller's writes to it show up
		// through getArgs.
		this.args = args;
	}

	public Player getPlayer() {
		return player;
	}

	public int getQuestLevel() {
		return questLevel;
	}

	public int getIndex() {
		return index;
	}

	public String[] getArgs() {
		return args;
	}

	public Quest getQuest() {
		return quest;
	}
}
