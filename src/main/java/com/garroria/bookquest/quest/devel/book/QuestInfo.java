/*
 * Builds the pages of a quest's book window for one player and shows them. The constructor runs
 * formQuest, which walks the template lines under config key Window.QuestInfo. Each template line
 * either expands into several book lines (details text, deliver and trust NPCs, demands,
 * multiselect and normal rewards), becomes an accept, drop or done button, or stays one line of
 * text with quest and player placeholders filled in. Every book line goes through newLine, then
 * has its text added to the page field, then goes through flushLine, which moves a page into the
 * list after 13 lines. buildText and npcText turn config templates into hover and click
 * components, and open hands the finished list to the book handler.
 */
package com.garroria.bookquest.quest.devel.book;

import com.bekvon.bukkit.residence.api.ResidenceApi;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;
import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.Quest;
import com.garroria.bookquest.api.QuestAPI;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.QuestDemand;
import com.garroria.bookquest.api.QuestReward;
import com.garroria.bookquest.api.RandomQuest;
import com.garroria.bookquest.api.exception.QuestNullAcceptException;
import com.garroria.bookquest.api.exception.QuestNullException;
import com.garroria.bookquest.book.handler.BookQuestHandler;
import com.garroria.bookquest.command.QuestCommand;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.util.PxUtil;
import com.garroria.bookwindow.api.BookWindowAPI;
import com.garroria.packet.chat.ChatComponent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class QuestInfo {

	/**
	 * Chooses the buttons for <QUEST.STATE>. LIST offers accept or drop, based on whether the
	 * quest is accepted. NPC offers done, drop or accept, based on canDone and canAccept.
	 */
	public static enum Action {
		NPC, LIST
	}

	/**
	 * Finished pages in display order; open passes this list to the book handler.
	 */
	private List<ChatComponent> list = new ArrayList<ChatComponent>();
	/**
	 * Page in progress; book lines are appended to it as extras, with newlines between them.
	 */
	private ChatComponent page = new ChatComponent();
	/**
	 * Lines already on the current page, from 0 up to 13.
	 */
	private int line = 0;
	private boolean pageFull = false;

	/**
	 * The pattern "#" prints no fraction digits, so NPC coordinates are rounded to whole numbers,
	 * e.g. 12.6 prints as 13.
	 */
	private static DecimalFormat DF = new DecimalFormat("#");

	/**
	 * All pages are built here, so open can be called right after construction.
	 */
	public QuestInfo(Quest q, Player p, Action action) {
		formQuest(q, p, action);
	}

	// Once a page holds 13 lines it is stored and a new page is started
	private void flushLine() {
		// Each page holds 13 lines. newLine counts a line before its text is added, so the check
		// runs after the 13th line's text is in. It then stores a copy of the page and starts an
		// empty one. Setting pageFull records that the page in progress is empty since the flush;
		// newLine clears it.
		if (line >= 13) {
			list.add(new ChatComponent(page));
			page = new ChatComponent();
			this.line = 0;
			pageFull = true;
		}
	}

	// Separates lines on the current page and counts them
	private void newLine() {
		if (line != 0) {
			page.addExtra("\n");
		}
		this.line++;
		pageFull = false;
	}

	/**
	 * Same as the three-argument form with LIST, so the state button offers accept or drop.
	 */
	@SuppressWarnings("deprecation")
	public void formQuest(Quest q, Player p) {
		formQuest(q, p, Action.LIST);
	}

	@SuppressWarnings("deprecation")
	public void formQuest(Quest q, Player p, Action action) {
		FileConfiguration config = ConfigAPI.getConfig().getConfig();
		// The player's accept level for this quest, passed into every QuestData built for demands
		// and rewards.
		int level = BookQuest.getSqloperation().getAcceptQuestLevel(p, q);

		// Each template line is tested against the placeholders below in a fixed order, and the
		// first match decides the whole line. A line holding both <QUEST.DELIVER> and
		// <QUEST.REWARD> shows only delivers. Other text on an expanding line is dropped, because
		// its book lines come from their own config keys.
		for (String s : config.getStringList("Window.QuestInfo")) {
			// Cleared for every template line, so only a flush with no line after it during the last
			// template line keeps the final page in progress from being added at the end.
			pageFull = false;
			if (s.contains("<QUEST.DETAILESTEXT>")) {
				formDetailsText(q, p, s);
				continue;
			}
			if (s.contains("<QUEST.DELIVER>")) {
				// NPC ids come from this quest, then from the player's current quest, each kept
				// once in first-seen order. If getQuest throws QuestNullException, only this
				// quest's ids are used.
				List<Integer> list = new ArrayList<Integer>();
				for (Integer id : q.getDelivers()) {
					if (!list.contains(id))
						list.add(id);
				}
				try {
					Quest s_q = QuestAPI.getQuest(BookQuest.getSqloperation().getCurrentQuest(p, q));
					if (s_q != null) {
						for (Integer id : s_q.getDelivers()) {
							if (!list.contains(id))
								list.add(id);
						}
					}
				} catch (QuestNullException e) {
				}
				for (Integer i : list) {
					// An id with no NPC gives no line and does not count toward the page.
					NPC npc = BookQuest.getNpcAPI().getById(i);
					if (npc == null)
						continue;
					newLine();
					String t = config.getString("Window.DELIVER", "    §0- &0&n<QUEST.DELIVER>");
					page.addExtra(npcText(t, npc, "DELIVER"));
					flushLine();

				}
				continue;
			}
			if (s.contains("<QUEST.TRUST>")) {
				// Built like the deliver list, but from trust ids.
				List<Integer> list = new ArrayList<Integer>();
				for (Integer id : q.getTrusts()) {
					if (!list.contains(id))
						list.add(id);
				}
				try {
					Quest s_q = QuestAPI.getQuest(BookQuest.getSqloperation().getCurrentQuest(p, q));
					if (s_q != null) {
						for (Integer id : s_q.getTrusts()) {
							if (!list.contains(id))
								list.add(id);
						}
					}
				} catch (QuestNullException e) {
				}

				for (Integer i : list) {
					NPC npc = BookQuest.getNpcAPI().getById(i);
					if (npc == null)
						continue;
					newLine();
					String t = config.getString("Window.TRUST", "    §0- &0&n<QUEST.TRUST>");
					page.addExtra(npcText(t, npc, "TRUST"));
					flushLine();
				}
				continue;
			}

			if (s.contains("<QUEST.DEMAND>")) {
				for (int i = 0; i < q.getDemands().size(); i++) {
					String s1 = q.getDemands().get(i);
					// Each demand entry is a key followed by space-separated arguments, e.g. "kill
					// zombie 10" gives key kill and args zombie and 10. The index i tells
					// createQuestDate which entry it is.
					String[] locList = s1.split(" ");
					List<String> args = new ArrayList<String>();
					String key = locList[0];
					for (int j = 0; j < locList.length; j++) {
						String string = locList[j];
						if (j != 0) {
							args.add(string);
						}
					}
					// An entry whose key has no registered demand is skipped and gives no line.
					if (QuestAPI.getDEMANDS().containsKey(key)) {
						QuestDemand demand = QuestAPI.getDEMANDS().get(key);
						String[] argArray = new String[args.size()];
						args.toArray(argArray);
						QuestData questData = QuestAPI.getQuestController().createQuestDate(p, level, q, i, argArray);
						double current = demand.getCurrentAmount(questData);
						double need = demand.getAmount(questData);
						String replace = demand.getDisplayName(questData);

						// A null display name, or null after placeholderAPI, hides the demand.
						if (replace == null)
							continue;

						String displayName = BookQuest.placeholderAPI(p, replace);
						if (displayName != null) {
							List<String> lore = BookQuest.placeholderAPI(p, demand.getLore(questData));
							String text = "";
							// NotDone is used while current is below need, e.g. 3 of 10; from 10
							// of 10 upward, CanDone is used.
							if (current < need)
								text = config.getString("Window.DEMAND.NotDone", "&0- &0&n<DEMAND>&0 (&c<DEMAND.CURRENT>&0/<DEMAND.NEED>)");
							else
								text = config.getString("Window.DEMAND.CanDone", "&0- &0&n<DEMAND>&0 (&a<DEMAND.CURRENT>&0/<DEMAND.NEED>)");
							ChatComponent t = buildText(text, displayName, current, need, lore, 0, true);
							newLine();
							page.addExtra(t);
							flushLine();
						}
					}
				}
				continue;
			}

			if (s.contains("<QUEST.MULTISELECT>")) {
				List<String> list = new ArrayList<String>();
				// The metadata holds the chosen entry indexes as strings, so index i is looked up
				// as i + "". Without metadata, no entry is marked chosen.
				if (PxUtil.hasMetadata(p, QuestCommand.MULTISELECT + q.getID())) {
					list = (List<String>) PxUtil.getMetadata(p, QuestCommand.MULTISELECT + q.getID());
				}
				for (int i = 0; i < q.getMultiselectList().size(); i++) {
					String entry = q.getMultiselectList().get(i);
					String[] locList = entry.split(" ");
					List<String> args = new ArrayList<String>();
					String key = locList[0];
					for (int j = 0; j < locList.length; j++) {
						String string = locList[j];
						if (j != 0) {
							args.add(string);
						}
					}
					// Multiselect entries are parsed like demands but looked up among the
					// registered rewards.
					if (QuestAPI.getREWARDS().containsKey(key)) {
						QuestReward reward = QuestAPI.getREWARDS().get(key);

						String[] argArray = new String[args.size()];
						args.toArray(argArray);
						QuestData questData = QuestAPI.getQuestController().createQuestDate(p, level, q, i, argArray);

						double number = reward.getAmount(questData);

						String displayName = reward.getDisplayName(questData);

						if (displayName == null)
							continue;

						List<String> lore = reward.getLore(questData);
						String text = "";
						if (list.contains(i + "")) {
							text = config.getString("Window.MULTISELECT.IN", "&a&l✔ &0<REWARD>&0 &0<REWARD.NUMBER>");
						} else {
							text = config.getString("Window.MULTISELECT.NOT", "&c&l✘ &7<REWARD>&0 &7<REWARD.NUMBER>");
						}
						// Clicking runs the select command with the quest id and the entry index,
						// e.g. entry 2 of quest 7 gives "/bq quest m 7 2".
						ChatComponent t = buildText(text, displayName, 0, 0, lore, number, false,
								"/bq quest m " + q.getID() + " " + i);
						newLine();
						page.addExtra(t);
						flushLine();
					}
				}
				continue;
			}

			if (s.contains("<QUEST.REWARD>")) {
				for (int i = 0; i < q.getRewards().size(); i++) {
					String s1 = q.getRewards().get(i);
					String[] locList = s1.split(" ");
					List<String> args = new ArrayList<String>();
					String key = locList[0];
					for (int j = 0; j < locList.length; j++) {
						String string = locList[j];
						if (j != 0) {
							args.add(string);
						}
					}
					if (QuestAPI.getREWARDS().containsKey(key)) {
						QuestReward reward = QuestAPI.getREWARDS().get(key);

						String[] argArray = new String[args.size()];
						args.toArray(argArray);
						QuestData questData = QuestAPI.getQuestController().createQuestDate(p, level, q, i, argArray);

						double number = reward.getAmount(questData);

						String displayName = reward.getDisplayName(questData);

						if (displayName == null)
							continue;

						List<String> lore = reward.getLore(questData);
						String text = config.getString("Window.REWARD", "&0- <REWARD> &0X &0<REWARD.NUMBER>");
						// Current and need are passed as 0 because reward lines only use
						// <REWARD.NUMBER>.
						ChatComponent t = buildText(text, displayName, 0, 0, lore, number, false);
						newLine();
						page.addExtra(t);
						flushLine();
					}
				}
				continue;
			}

			// A blank template line takes up one empty book line and can complete a page.
			if (s.trim().equals("")) {
				newLine();
				flushLine();
				continue;
			}
			if (s.contains("<QUEST.STATE>")) {
				// Stays null when no branch sets it, e.g. when canAccept returns false or throws.
				ChatComponent t = null;
				if (action == Action.LIST) {
					if (QuestAPI.isAccept(p, q)) {
						t = state("Drop", "&0【§c&n放弃任务&0】", q);
					} else {
						t = state("Accept", "&0【§6&n接受任务&0】", q);
					}
				} else if (action == Action.NPC) {
					// When canDone throws QuestNullAcceptException, the accept button is offered
					// only if canAccept returns true. Any exception from canAccept is ignored.
					try {
						if (QuestAPI.canDone(p, q)) {
							t = state("Done", "&0【§a&n完成任务&0】", q);
						} else {
							t = state("Drop", "&0【§c&n放弃任务&0】", q);
						}
					} catch (QuestNullAcceptException e) {
						try {
							if (QuestAPI.canAccept(p, q)) {
								t = state("Accept", "&0【§6&n接受任务&0】", q);
							}
						} catch (Exception e1) {
						}
					}
				}
				// A line that is exactly the placeholder becomes just the button. Otherwise the
				// text around the placeholder is colour-translated, and the button goes in each
				// gap.
				if (s.equals("<QUEST.STATE>")) {
					newLine();
					page.addExtra(t);
					flushLine();
				} else {
					newLine();
					// String.split drops trailing empty pieces, so a line ending in the
					// placeholder yields one fewer piece and gets its button after the last one.
					String[] locList = s.split("<QUEST\\.STATE>");
					for (int i = 0; i < locList.length; i++) {
						String part = locList[i];
						page.addExtra(ChatColor.translateAlternateColorCodes('&', part));
						if (i < locList.length - 1 || s.endsWith("<QUEST.STATE>"))
							page.addExtra(t);
					}
					flushLine();
				}

				continue;
			}

			newLine();
			// Any other template line is one book line, with placeholders replaced before
			// spawnVarText renders it.
			page.addExtra(BookWindowAPI.spawnVarText(p, null, replacePlaceholders(s, p, q)));
			flushLine();
		}
		// With no template lines at all, this still adds one empty page.
		if (!pageFull)
			this.list.add(page);
	}

	/**
	 * Builds a button whose text comes from Window.State.<path>.Text, falling back to the given
	 * default, with the Tip lines joined by newlines as hover text. The path also forms the click
	 * command, e.g. path Drop on quest 7 runs "/bq quest Drop 7".
	 */
	private ChatComponent state(String path, String defaultString, Quest q) {
		ChatComponent t = new ChatComponent();
		FileConfiguration config = ConfigAPI.getConfig().getConfig();
		String rawText = config.getString("Window.State." + path + ".Text", defaultString);
		String title = ChatColor.translateAlternateColorCodes('&', rawText);
		t.setText(title);
		String tip = "";
		@SuppressWarnings("deprecation")
		List<String> locList = config.getStringList("Window.State." + path + ".Tip");
		for (int i = 0; i < locList.size(); i++) {
			String s = locList.get(i);
			if (i != 0) {
				tip += "\n";
			}
			tip += s;
		}
		t = BookQuestHandler.regHoverEvent(t, tip);
		BookQuestHandler.regClickCmdEvent(t, "/bq quest " + path + " " + q.getID());
		return t;
	}

	/**
	 * Used for demand and reward lines, which have no click command.
	 */
	private ChatComponent buildText(String text, String displayName, double current, double need, List<String> lore, double number, boolean isDemand) {
		return buildText(text, displayName, current, need, lore, number, isDemand, null);
	}

	/**
	 * Text holding <DEMAND> or <REWARD> is split on it, and the display name goes between the
	 * pieces. The name carries the lore, joined by newlines, as hover text, plus a click command
	 * when cmd is set. Each piece is then rendered by a recursive call that ends in the last
	 * branch.
	 */
	private ChatComponent buildText(String text, String displayName, double current, double need, List<String> lore, double number, boolean isDemand, String cmd) {
		ChatComponent t = new ChatComponent();
		// Colour codes f and e, written with & or §, become §0, so white or yellow names show as
		// black.
		displayName = displayName.replaceAll("[&§][fe]", "§0");
		if (text.contains("<DEMAND>")) {
			// isDemand true renders only <DEMAND> templates and false only <REWARD> ones. The other
			// kind gives an empty component.
			if (isDemand) {
				String[] parts = text.split("<DEMAND>");
				for (int j = 0; j < parts.length; j++) {
					String part = parts[j];

					if (j != 0) {
						String hover = "";
						if (lore != null) {
							for (int i = 0; i < lore.size(); i++) {
								String loreLine = lore.get(i);
								if (i != 0)
									hover += "\n";
								hover += loreLine;
							}
						}
						t.addExtra(cmd == null ? BookQuestHandler.regHoverEvent(displayName, hover) : BookQuestHandler.regClickCmdEvent(displayName, hover, cmd));
					}
					t.addExtra(buildText(part, displayName, current, need, lore, number, isDemand, cmd));
				}
			} else {
				return t;
			}
		} else if (text.contains("<REWARD>")) {
			if (isDemand) {
				return t;
			} else {
				String[] parts = text.split("<REWARD>");
				for (int j = 0; j < parts.length; j++) {
					String part = parts[j];

					if (j != 0) {
						String hover = "";
						if (lore != null) {
							for (int i = 0; i < lore.size(); i++) {
								String loreLine = lore.get(i);
								if (i != 0) {
									hover += "\n";
								}
								hover += loreLine;
							}
						}
						t.addExtra(cmd == null ? BookQuestHandler.regHoverEvent(displayName, hover) : BookQuestHandler.regClickCmdEvent(displayName, hover, cmd));
					}
					t.addExtra(buildText(part, displayName, current, need, lore, number, isDemand, cmd));
				}
			}
		} else {

			text = text.replace("<DEMAND.NAME>", displayName);
			// <DEMAND.CURRENT> is capped at need, and both values are truncated to whole numbers.
			// For example, current 12.7 with need 10 shows 10, and current 3.9 shows 3.
			text = text.replaceAll("<DEMAND\\.CURRENT>", current < need ? ((int) current) + "" : ((int) need) + "");
			text = text.replaceAll("<DEMAND\\.NEED>", ((int) need) + "");
			// The amount is hidden when it truncates to 1 or less. For example, 1 and 0.5 show
			// nothing, while 3 shows 3.
			text = text.replaceAll("<REWARD\\.NUMBER>", ((int) number) <= 1 ? "" : ((int) number) + "");
			t.addExtra(ChatColor.translateAlternateColorCodes('&', text));
		}

		return t;
	}

	/**
	 * Each details entry becomes its own book line, with placeholders replaced and rendered by
	 * spawnVarText, so long details can run across pages.
	 */
	private void formDetailsText(Quest q, Player p, String s) {
		for (int i = 0; i < q.getDetailsText().size(); i++) {
			newLine();

			String t = q.getDetailsText().get(i);

			page.addExtra(BookWindowAPI.spawnVarText(p, null, replacePlaceholders(t, p, q)));
			flushLine();
		}
	}

	/**
	 * Renders one deliver or trust line for an NPC, with kind DELIVER or TRUST naming the
	 * placeholder. Where <QUEST.<kind>> appears, the NPC name is inserted with hover text built
	 * from the Window.NPC lines. Other pieces are rendered recursively, filling
	 * <QUEST.<kind>.NAME> and <QUEST.<kind>.ID>.
	 */
	private ChatComponent npcText(String text, NPC npc, String kind) {
		ChatComponent t = new ChatComponent();
		if (npc == null)
			return t;
		String npcName = PxUtil.getNPCName(npc);
		// Same colour swap as in buildText; {npc.name} in the hover text still uses the name
		// before the swap.
		String coloredName = npcName.replaceAll("[&§][fe]", "§0");
		if (text.contains("<QUEST." + kind + ">")) {
			FileConfiguration config = ConfigAPI.getConfig().getConfig();
			String[] list = text.split("<QUEST\\." + kind + ">");
			for (int i = 0; i < list.length; i++) {
				String s = list[i];

				t.addExtra(npcText(s, npc, kind));

				// Between pieces, and after the last when the text ends in the placeholder.
				if (i < list.length - 1 || text.endsWith("<QUEST." + kind + ">")) {
					ChatComponent locT = new ChatComponent(coloredName);
					List<String> loc = config.getStringList("Window.NPC");
					String news = "";
					for (int j = 0; j < loc.size(); j++) {
						String string = loc.get(j);
						if (j != 0) {
							news += "\n";
						}
						String xyz = "none";
						String resName = "none";
						Location location = npc.getStoredLocation();
						// Coordinates are rounded by DF and joined with no separator, e.g. 12.6,
						// 64 and -3 give "x: 13y: 64z: -3".
						xyz = "x: " + DF.format(location.getX()) + "y: " + DF.format(location.getY()) + "z: " + DF.format(location.getZ());

						// With the Residence plugin enabled, the residence at the NPC's location
						// supplies the part of its name after the last dot, e.g. "town.shop" gives
						// shop. Otherwise resName stays "none".
						if (BookQuest.isEnablePlugin("Residence")) {
							ClaimedResidence crd = ResidenceApi.getResidenceManager().getByLoc(npc.getStoredLocation());
							if (crd != null) {
								String[] split = crd.getName().split("\\.");
								resName = split[split.length - 1];
							}
						}

						news += string.replace("{npc.name}", npcName)
								.replace("{npc.location}", xyz)
								.replace("{npc.id}", npc.getId() + "")
								.replace("{npc.residence.name}", resName);
					}
					locT = BookQuestHandler.regHoverEvent(locT, news);
					t.addExtra(locT);
				}
			}
		} else {
			text = text.replace("<QUEST." + kind + ".NAME>", coloredName)
					.replace("<QUEST." + kind + ".ID>", npc.getId() + "");
			t.addExtra(ChatColor.translateAlternateColorCodes('&', text));
		}

		return t;
	}

	/**
	 * Replaces each <NPC.<id>.NAME> with that NPC's name after the colour swap. Ids with no NPC
	 * are left as written.
	 */
	private String npc(String text) {
		String t = text;
		String npcRegex = "<NPC\\.(\\d+)\\.NAME>";
		Pattern pattern = Pattern.compile(npcRegex);
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			int id = Integer.valueOf(matcher.group(1));
			NPC npc = BookQuest.getNpcAPI().getById(id);
			if (npc == null)
				continue;
			t = t.replace("<NPC." + id + ".NAME>", PxUtil.getNPCName(npc).replaceAll("[&§][fe]", "§0"));
		}
		return t;
	}

	/**
	 * Fills quest, player and counter placeholders first, then NPC names, and finally passes the
	 * result to BookQuest.placeholderAPI.
	 */
	private String replacePlaceholders(String s, Player p, Quest q) {
		String current_time = "";
		String current_round = "";
		String total_times = "";
		String total_round = "";
		String times = "";

		// Counters and quest facts come from the player's current quest only when it is a
		// RandomQuest; otherwise they come from q. <QUEST.NAME> and the multiselect amounts always
		// use q.
		Quest selectedQuest = q;

		try {
			Quest randomQuest = QuestAPI.getQuest(BookQuest.getSqloperation().getCurrentQuest(p, q));

			if (randomQuest != null) {
				if (randomQuest instanceof RandomQuest) {
					selectedQuest = randomQuest;
				}
			}
		} catch (QuestNullException ignored) {
		}

		current_time = BookQuest.getSqloperation().getCurrentTimes(p, selectedQuest) + "";
		current_round = BookQuest.getSqloperation().getCurrentRound(p, selectedQuest) + "";
		total_times = BookQuest.getSqloperation().getTimes(p, selectedQuest) + "";
		total_round = BookQuest.getSqloperation().getTotalRound(p, selectedQuest) + "";
		// For a quest with isDay set, the done count is the same-day count; otherwise it is the
		// total. Both <PLYAER.DONE.TIMES> and <DAY.DONE.TIMES> get this value.
		times = selectedQuest.isDay() ? BookQuest.getSqloperation().getSameDayDoneTimes(p, selectedQuest) + "" : BookQuest.getSqloperation().getTimes(p, selectedQuest) + "";

		// The accept level reads "∞" for min 0 and max -1, "5-∞" for min 5 and max -1, and "5-20"
		// for min 5 and max 20.
		s = s.replace("<PLAYER.NAME>", p.getName()).replace("<PLAYER.LEVEL>", p.getLevel() + "")
				.replace("<QUEST.NAME>", q.getName()).replace("<PLYAER.DONE.TIMES>", times).replace("<DAY.DONE.TIMES>", times).replace("<QUEST.DONE.TIMES>", selectedQuest.getTimes() + "").replace("<QUEST.TYPE>", selectedQuest.getType())
				.replace("<QUEST.ACCEPTLEVEL>", selectedQuest.getAcceptMaxLevel() == -1 ? selectedQuest.getAcceptMinLevel() == 0 ? "∞" : selectedQuest.getAcceptMinLevel() + "-∞" : selectedQuest.getAcceptMinLevel() + "-" + selectedQuest.getAcceptMaxLevel())
				.replace("<QUEST.MULTISELECTAMOUNT>", q.getMultiselectAmount() + "")
				.replace("<QUEST.MULTISELECTMAXAMOUNT>", q.getMultiselectList().size() + "")
				.replace("<CURRENT.TIMES>", current_time)
				.replace("<CURRENT.ROUND>", current_round)
				.replace("<TOTAL.ROUND>", total_round)
				.replace("<TOTAL.TIMES>", total_times);

		s = npc(s);
		return BookQuest.placeholderAPI(p, s);
	}

	/**
	 * Passes the built pages to the book handler, which shows them to the player.
	 */
	public void open(Player p) {
		BookQuest.getHandler().openBook(p, list);
	}

}
