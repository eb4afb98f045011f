/*
 * Builds the pages of a quest-list book for one player and opens it. The constructor runs
 * fromQuests, which walks the configured Window.QuestList lines in order. A line containing
 * <QUESTS> expands into one clickable entry per shown quest, and any other line becomes one text
 * entry. Each entry passes through beginEntry and then checkLineBreak, which share current, line
 * and pageFull to start a new page after 13 entries. open only hands the finished pages to the
 * book handler.
 */
package com.garroria.bookquest.quest.devel.book;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.Quest;
import com.garroria.bookquest.api.QuestAPI;
import com.garroria.bookquest.api.RandomQuest;
import com.garroria.bookquest.api.exception.QuestNullAcceptException;
import com.garroria.bookquest.api.exception.QuestNullException;
import com.garroria.bookquest.book.handler.BookQuestHandler;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.packet.chat.ChatComponent;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class QuestList {
	
	private List<ChatComponent> list;
	
	/**
	 * Page being filled; line counts its entries, from 0 up to 13.
	 */
	private ChatComponent current;
	
	private int line;
	
	private boolean pageFull;
	
	public QuestList(List<Quest> quests, Player player, QuestInfo.Action action) {
		this.list = new ArrayList<ChatComponent>();
		this.current = new ChatComponent();
		this.line = 0;
		this.pageFull = false;
		fromQuests(quests, player, action);
	}
	
	public void open(Player player) {
		BookQuest.getHandler().openBook(player, list);
	}
	
	/**
	 * 通过任务列表生成列表翻页
	 * @param quests
	 * @param player
	 * @param action
	 */
	public void fromQuests(List<Quest> quests, Player player, QuestInfo.Action action) {
		List<String> texts = ConfigAPI.getConfig().getStringList("Window.QuestList");
		for (int i=0 ; i<texts.size() ; i++) {
			String text = texts.get(i);
			// pageFull records that a page was stored while handling the current config line and
			// nothing was added after it.
			pageFull = false;
			if (text.contains("<QUESTS>")) {
				addQuests(player, quests, action);
			} else {
				beginEntry();
				// <NUMBER> counts every quest passed in, including accepted random quests that
				// addQuests skips.
				text = text.replaceAll("<NUMBER>", quests.size() + "");
				current.addExtra(ChatColor.translateAlternateColorCodes('&', text));
				checkLineBreak();
			}
		}
		// The trailing page is stored unless the last config line has just stored one and added
		// nothing after it.
		if (!pageFull) {
			list.add(current);
		}
	}
	
	private void addQuests(Player player, List<Quest> quests, QuestInfo.Action action) {
		for (int i=0 ; i<quests.size() ; i++) {
			Quest quest = quests.get(i);
			// A random quest the player has already accepted gets no entry.
			if (quest instanceof RandomQuest) {
				if (QuestAPI.isAccept(player, quest)) {
					continue;
				}
			}
			addQuest(quest, player, action);
			checkLineBreak();
		}
	}
	
	// 每页满13行后换到新的一页
	private void checkLineBreak() {
		// Example: the 13th entry brings line to 13, so that page is stored and the 14th entry
		// starts a fresh page without a leading newline.
		if (line >= 13) {
			list.add(new ChatComponent(current));
			current = new ChatComponent();
			line = 0;
			pageFull = true;
		}
	}
	
	private void beginEntry() {
		if (line != 0) current.addExtra("\n");
		line++;
		pageFull = false;
	}
	
	/**
	 * 添加任务条目
	 * @param quest
	 * @param player
	 */
	private void addQuest(Quest quest, Player player, QuestInfo.Action action) {
		FileConfiguration config = ConfigAPI.getConfig().getConfig();
		String title;
		ChatComponent t = null;
		// The title template follows quest state: CanDone if the quest can be completed, else Ing.
		// If canDone throws QuestNullAcceptException, CanAccept is used only when canAccept holds.
		// Otherwise, or on any exception there, the method returns before beginEntry, leaving line
		// and the page unchanged.
		try {
			if (QuestAPI.canDone(player, quest)) {
				title = config.getString("Window.Quest.CanDone", "§a§l？ §0&n<QUEST.NAME>");
			} else title = config.getString("Window.Quest.Ing", "§7§l？ §0&n<QUEST.NAME>");
		} catch (QuestNullAcceptException ex1) {
			try {
				if (QuestAPI.canAccept(player, quest)) {
					title = config.getString("Window.Quest.CanAccept", "§6§l？ §0&n<QUEST.NAME>");
				}
				else return;
			} catch (Exception ex2) {
				return;
			}
		}

		String current_time  = "";
		String current_round = "";
		String total_times   = "";
		String total_round   = "";
		String times         = "";
		
		// 随机任务使用当前抽取到的子任务的统计数据
		Quest selectedQuest = quest;
		try {
			// For a random quest, the current sub-quest stored for the player is looked up; its
			// counters replace the quest's own only when it is itself a RandomQuest.
			Quest randomQuest = QuestAPI.getQuest(BookQuest.getSqloperation().getCurrentQuest(player, quest));
			if (randomQuest != null && randomQuest instanceof RandomQuest) {
				selectedQuest = randomQuest;
			}
		} catch (QuestNullException ex) {}
		current_time  = BookQuest.getSqloperation().getCurrentTimes(player, selectedQuest) + "";
		current_round = BookQuest.getSqloperation().getCurrentRound(player, selectedQuest) + "";
		total_times   = BookQuest.getSqloperation().getTimes(player, selectedQuest) + "";
		total_round   = BookQuest.getSqloperation().getTotalRound(player, selectedQuest) + "";
		// Daily quests show the count done today, others the total count.
		times         = quest.isDay() ? BookQuest.getSqloperation().getSameDayDoneTimes(player, selectedQuest) + "" : BookQuest.getSqloperation().getTimes(player, selectedQuest) + "";
		
		title = title.replace("<QUEST.NAME>",        quest.getName())
				     .replace("<CURRENT.ROUND>",    current_round)
				     .replace("<CURRENT.TIMES>",    current_time)
				     .replace("<TOTAL.ROUND>",      total_round)
				     .replace("<TOTAL.TIMES>",      total_times)
				     .replace("<PLYAER.DONE.TIMES>",times)
				     .replace("<DAY.DONE.TIMES>",   times);
		// The click command opens this quest's details, with NPC or LIST appended after the quest
		// id.
		if (action == QuestInfo.Action.NPC){
			t = BookQuestHandler.regClickCmdEvent(title
					, config.getString("Window.Quest.Tip", "§7单击查看任务详情")
					, "/bq quest open " + quest.getID() + " NPC");
			} else if (action == QuestInfo.Action.LIST){
				t = BookQuestHandler.regClickCmdEvent(title
						, config.getString("Window.Quest.Tip", "§7单击查看任务详情")
						, "/bq quest open " + quest.getID() + " LIST");
		}
		
		beginEntry();
		current.addExtra(t);
	}
}
