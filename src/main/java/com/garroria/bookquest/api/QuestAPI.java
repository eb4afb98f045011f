/*
 * Loads quest definitions from YAML files, keeps the registered demand and reward handlers, and
 * tracks each player's accepted quests in static maps, then runs the whole quest life cycle
 * against them. init reads the custom type table first, then the CustomQuest folder, and only then
 * the QuestGroup folder, because random-quest seeds look up regular quests that must already be
 * loaded. accept, done and dropQuest check the player's state, fire a cancellable Bukkit event,
 * and update both the SQL layer from BookQuest.getSqloperation() and the in-memory map. They also
 * run demand and reward handlers parsed from space-separated "key arg arg" strings. A random quest
 * is served through one sub-quest at a time, and the database links parent and sub-quest in both
 * directions through setCurrentQuest.
 */
package com.garroria.bookquest.api;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.event.AmountIncreaseEvent;
import com.garroria.bookquest.api.event.QuestAcceptEvent;
import com.garroria.bookquest.api.event.QuestDoneEvent;
import com.garroria.bookquest.api.event.QuestDropEvent;
import com.garroria.bookquest.api.exception.DoneException;
import com.garroria.bookquest.api.exception.QuestAcceptNotNeedsException;
import com.garroria.bookquest.api.exception.QuestDaysDoneTimesException;
import com.garroria.bookquest.api.exception.QuestDoneNoNeedException;
import com.garroria.bookquest.api.exception.QuestExceedDoneTimesException;
import com.garroria.bookquest.api.exception.QuestIsInException;
import com.garroria.bookquest.api.exception.QuestNotCanAcceptException;
import com.garroria.bookquest.api.exception.QuestNotDoneException;
import com.garroria.bookquest.api.exception.QuestNotDoneFrontsException;
import com.garroria.bookquest.api.exception.QuestNotForChoiceException;
import com.garroria.bookquest.api.exception.QuestNullAcceptException;
import com.garroria.bookquest.api.exception.QuestNullException;
import com.garroria.bookquest.command.QuestCommand;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.quest.PxCounter;
import com.garroria.bookquest.quest.devel.QuestControllerBase;
import com.garroria.bookquest.quest.devel.book.QuestInfo;
import com.garroria.bookquest.quest.devel.book.QuestList;
import com.garroria.bookquest.util.FileManager;
import com.garroria.bookquest.util.PxUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class QuestAPI {

	/**
	 * Section keys read from a random quest's YAML entry: Detailed holds a Default section and
	 * numbered sections; each section has a Quests map from quest id to Weight, next to Round and
	 * the two drop-reset flags.
	 */
	public static final String PATH_DETAILED = "Detailed";

	public static final String PATH_DEFAULT = "Default";

	public static final String PATH_QUESTS = "Quests";

	public static final String PATH_WEIGHT = "Weight";

	public static final String PATH_ROUND = "Round";

	public static final String PATH_DROP_RESET_TIMES = "Drop-Reset-Times";

	public static final String PATH_DROP_RESET_ROUND = "Drop-Reset-Round";

	/**
	 * Factory for quests, seeds and QuestData objects. Loading and every handler call go through
	 * it, so a controller set later with setQuestController applies only to quests loaded after
	 * the change.
	 */
	private static QuestController qc = new QuestControllerBase();

	/**
	 * Citizens registry stored by init; nearby and clickEntity resolve NPC ids and entities
	 * through it, so init has to run before them.
	 */
	private static NPCRegistry npcAPI = null;

	/**
	 * 任务列表
	 */
	private static final ConcurrentHashMap<String, Quest> QUESTS_CONFIG = new ConcurrentHashMap<>();

	/**
	 * 完成需求列表
	 */
	private static final ConcurrentHashMap<String, QuestDemand> DEMANDS = new ConcurrentHashMap<>();

	/**
	 * Filled only by registerDemand. init does not clear this map, DEMANDS or REWARDS, so
	 * registered handlers survive a reload.
	 */
	private static final ConcurrentHashMap<String, QuestTimesCountDemand> TIMES_COUNT_DEMANDS = new ConcurrentHashMap<>();

	/**
	 * 奖励列表
	 */
	private static final ConcurrentHashMap<String, QuestReward> REWARDS = new ConcurrentHashMap<>();

	/**
	 * 刷新列表
	 */
	private static final ConcurrentHashMap<String, Quest> DAILY_QUESTS = new ConcurrentHashMap<>();

	/**
	 * 玩家UUID 对应 玩家的任务数据库 这里仅仅保存已接任务
	 */
	private static final ConcurrentHashMap<UUID, Quests> QUESTS = new ConcurrentHashMap<>();

	/**
	 * Trusts
	 */
	private static final ConcurrentHashMap<Integer, List<Quest>> NPCIDACCEPTLIST = new ConcurrentHashMap<>();

	/**
	 * NPC Delivers 手动交付的
	 */
	private static final ConcurrentHashMap<Integer, List<Quest>> NPCIDDONELIST = new ConcurrentHashMap<>();

	/** 随机任务 **/
	private static final Map<String, RandomQuest> RANDOMQUESTS_CONFIG = new HashMap<>();

	/** 类型 **/
	private static final Map<String, String> TYPES = new HashMap<>();

	/**
	 * Radius used by both nearby methods. Defaults to 6 and is re-read from Base.Distance on each
	 * init; 0 turns the distance checks off.
	 */
	private static double distance = 6;

	public static Map<String, QuestDemand> getDEMANDS() {
		return DEMANDS;
	}

	public static Map<String, QuestReward> getREWARDS() {
		return REWARDS;
	}

	/**
	 * Maps each key under CustomType to its Name string; quests refer to the key in their Type
	 * field and store the resolved name. Must run before quest files load, which is why init calls
	 * it first.
	 */
	public static void loadType() {
		TYPES.clear();
		FileConfiguration fc = ConfigAPI.getConfig().getConfig();
		for (String key : fc.getConfigurationSection("CustomType").getKeys(false)) {
			TYPES.put(key, fc.getString("CustomType." + key + ".Name"));
		}
	}

	/**
	 * Rebuilds every definition map from disk. Handler registries and the per-player QUESTS map
	 * are left as they are.
	 */
	public static void init(Plugin plugin, NPCRegistry npcAPI) {
		QuestAPI.npcAPI = npcAPI;
		loadType();
		QUESTS_CONFIG.clear();
		NPCIDACCEPTLIST.clear();
		NPCIDDONELIST.clear();
		RANDOMQUESTS_CONFIG.clear();
		DAILY_QUESTS.clear();
		// Read before any quest file loads, although it is only used later when players interact.
		distance = ConfigAPI.getConfig().getInt("Base.Distance", 6);
		File[] files = FileManager.getFiles(new File(plugin.getDataFolder() + "/CustomQuest/"),
				"CustomQuest/CustomQuest.yml");
		// Regular quests first: loadRandomQuestSeed skips any seed quest id that is not yet in
		// QUESTS_CONFIG.
		for (File file : files)
			loadQuestFile(file);
		File[] groupFiles = FileManager.getFiles(new File(plugin.getDataFolder() + "/QuestGroup/"),
				"QuestGroup/RandomQuest.yml");
		for (File file : groupFiles)
			loadRandomFile(file);
		BookQuest.info("载入任务数量: " + QUESTS_CONFIG.size());
		BookQuest.info("载入随机任务数量: " + RANDOMQUESTS_CONFIG.size());
	}

	/**
	 * Each top-level key of a .yml file becomes one random quest; other files and directories are
	 * ignored.
	 */
	public static void loadRandomFile(File file) {
		if (!file.exists() || !file.isFile() || file.getName().endsWith(".yml") == false)
			return;
		// File name without its extension, used only in warnings; for example "group.yml" gives
		// "group".
		String fileName = file.getName().substring(0, file.getName().length() - ".yml".length());

		FileConfiguration yf = YamlConfiguration.loadConfiguration(file);
		for (String key : yf.getKeys(false)) {
			RandomQuest q = qc.createRandomQuest();
			loadRandomQuestFile(q, yf, key, fileName);
			// Random quests flagged Days are also tracked for the daily reset, under the same id
			// space as regular daily quests.
			if (q.isDay())
				DAILY_QUESTS.put(q.getID(), q);
			// Keyed by the top-level YAML key, which loadQuestFile also sets as the quest id, so
			// getQuest(id) finds it.
			RANDOMQUESTS_CONFIG.put(key, q);
		}
		return;
	}

	/**
	 * Same as loadRandomFile but creates plain quests; a later file with a duplicate key replaces
	 * the earlier definition in QUESTS_CONFIG.
	 */
	public static void loadQuestFile(File file) {
		if (!file.exists() || !file.isFile() || file.getName().endsWith(".yml") == false)
			return;
		String fileName = file.getName().substring(0, file.getName().length() - ".yml".length());

		FileConfiguration yf = YamlConfiguration.loadConfiguration(file);
		for (String key : yf.getKeys(false)) {
			Quest q = qc.createQuest();
			loadQuestFile(q, yf, key, fileName);
			if (q.isDay())
				DAILY_QUESTS.put(q.getID(), q);
			QUESTS_CONFIG.put(key, q);
		}
	}

	/**
	 * Builds one weighted pool from the Quests section under key. The Quest parameter is not read.
	 */
	public static RandomQuestSeed loadRandomQuestSeed(Quest q, FileConfiguration fc, String key, String fileName) {
		RandomQuestSeed rqs = qc.createRandomQuestSeed();

		ConfigurationSection s_cs = fc.getConfigurationSection(key + "." + PATH_QUESTS);
		for (String s_key : s_cs.getKeys(false)) {
			// Ids that are not regular quests, including other random quests, are warned about and
			// left out of the pool.
			if (!QUESTS_CONFIG.containsKey(s_key)) {
				BookQuest.wr(MessageFormat.format("未发现指定任务: {0} -> {1} ->{2} -> {3}", s_key, PATH_DEFAULT, key, fileName));
				continue;
			}
			// A missing Weight gives 0; the weight is only stored here and interpreted by the seed
			// implementation.
			int weight = s_cs.getInt(s_key + "." + PATH_WEIGHT, 0);
			RandomQuestSeedDate rqsd = qc.createRandomQuestSeedDate();
			rqsd.setQuest(QUESTS_CONFIG.get(s_key));
			rqsd.setWeight(weight);
			rqs.putRandomQuestSeedDate(s_key, rqsd);
		}
		return rqs;
	}

	/**
	 * Loads the common quest fields first, then the random-only settings. Plain quests are
	 * ignored.
	 */
	public static void loadRandomQuestFile(Quest q, FileConfiguration fc, String key, String fileName) {
		if (!(q instanceof RandomQuest))
			return;
		RandomQuest rq = (RandomQuest) q;
		RandomQuestDate rqd = qc.createRandomQuestDate();

		// Also registers the random quest's own Trust and Deliver NPC lists, so it appears at
		// those NPCs like any quest.
		loadQuestFile(q, fc, key, fileName);

		ConfigurationSection cs = fc.getConfigurationSection(key);
		// Round below 1 falls back to 10: Round: 0 gives 10, Round: 5 gives 5.
		rq.setRound(cs.getInt(PATH_ROUND, 10) < 1 ? 10 : cs.getInt(PATH_ROUND, 10));
		rq.setDropResetRound(cs.getBoolean(PATH_DROP_RESET_ROUND, false));
		rq.setDropResetTimes(cs.getBoolean(PATH_DROP_RESET_TIMES, true));
		// 没有详细信息 那就直接返回
		if (!cs.contains(PATH_DETAILED)) {
			// Without Detailed, no RandomQuestDate is set, so getRandomQuestDate() stays at
			// whatever the controller's factory provides.
			BookQuest.wr(MessageFormat.format("随机任务没有详细信息: {0} -> {1} ->{2}", PATH_DETAILED, key, fileName));
			return;
		}
		ConfigurationSection s_cs = cs.getConfigurationSection(PATH_DETAILED);
		// Default is the fallback pool used in accept when the player's current times has no
		// numbered section.
		if (!s_cs.isConfigurationSection(PATH_DEFAULT))
			BookQuest.wr(MessageFormat.format("随机任务详情没有默认任务: {0} -> {1} ->{2}", PATH_DEFAULT, key, fileName));
		else
			rqd.setDefaultRandomQuestSeed(
					loadRandomQuestSeed(rq, fc, key + "." + PATH_DETAILED + "." + PATH_DEFAULT, fileName));
		// Walks every child of Detailed. Only positive integers become per-times pools; Default is
		// already handled above.
		for (String s_key : s_cs.getKeys(false)) {
			int times = 0;
			try {
				// For example, keys Default, 1, 3 and abc give pools for times 1 and 3; abc is
				// warned about, and Default is skipped silently.
				times = Integer.valueOf(s_key);
			} catch (Exception e) {
				if (!s_key.equals(PATH_DEFAULT))
					BookQuest
							.wr(MessageFormat.format("随机任务详情环数请输入数字或者Default: {0} -> {1} ->{2} ->{3}", s_key,
									PATH_DETAILED, key, fileName));
				continue;
			}
			// Times are counted from 1, so 0 and negative keys are rejected.
			if (times <= 0) {
				BookQuest.wr(MessageFormat.format("随机任务详情环数从1开始: {0} -> {1} ->{2} ->{3}", s_key, PATH_DETAILED, key,
						fileName));
				continue;
			}
			RandomQuestSeed rqs = loadRandomQuestSeed(rq, fc, key + "." + PATH_DETAILED + "." + s_key, fileName);
			rqd.putRandomQuestSeed(times, rqs);
		}
		// Set even when some sections were skipped, so accept always sees the pools that did load.
		rq.setRandomQuestDate(rqd);
	}

	/**
	 * Copies one YAML section into q, clamping numbers and recording the quest in the NPC lookup
	 * maps. A missing Name or unknown Type is warned about but does not stop loading.
	 */
	public static void loadQuestFile(Quest q, FileConfiguration yf, String key, String fileName) {
		ConfigurationSection cs = yf.getConfigurationSection(key);

		// The YAML key is the quest id used everywhere else, including player records in the
		// database.
		q.setID(key);
		if (cs.contains("Name"))
			q.setName(cs.getString("Name"));
		else
			// 不能没有名字
			BookQuest.wr(MessageFormat.format("任务名字不能为空: {0} -> {1} -> {2}", yf.getName(), key, fileName));

		if (cs.contains("Type")) {
			// 如果没有写 那就没有
			String id = cs.getString("Type");
			// Only the display name from the CustomType table is stored, not the type key.
			if (TYPES.containsKey(id))
				q.setType(TYPES.get(id));
			else
				BookQuest.wr(MessageFormat.format("自定义类型为找到 {0} -> {1} -> {2}", id, key, fileName));
		}

		// Negative minimum levels are raised to 0.
		int min = cs.getInt("AcceptMinLevel", 0);
		if (min < 0)
			min = 0;
		q.setAcceptMinLevel(min);
		// -1 is the default for no upper limit; lower values are clamped to -1. canAccept also
		// treats 0 as no limit, because it enforces the cap only when it is above 0.
		int max = cs.getInt("AcceptMaxLevel", -1);
		if (max < -1)
			max = -1;
		q.setAcceptMaxLevel(max);
		// AcceptTimes defaults to 1; 0 means unlimited in canAccept, and negative values become 0,
		// so they are also unlimited.
		int times = cs.getInt("AcceptTimes", 1);
		if (times < 0)
			times = 0;
		q.setTimes(times);
		q.setDay(cs.getBoolean("Days", false));

		for (Integer i : cs.getIntegerList("Deliver"))
			q.getDelivers().add(i);
		for (Integer i : cs.getIntegerList("Trust"))
			q.getTrusts().add(i);
		for (String s : cs.getStringList("DetailsText"))
			q.getDetailsText().add(s);
		for (String s : cs.getStringList("Front"))
			q.getFronts().add(s);
		for (String s : cs.getStringList("Demand"))
			q.getDemands().add(s);
		for (String s : cs.getStringList("Reward"))
			q.getRewards().add(s);
		for (String s : cs.getStringList("NoNeed"))
			q.getNoNeeds().add(s);
		for (String s : cs.getStringList("AcceptItems"))
			q.getAcceptItems().add(s);

		// Trust NPCs offer the quest for accepting: NPC id to quests, read by getNpcQuestList and
		// getNPCCanAcceptList.
		for (Integer id : q.getTrusts()) {
			if (!getNpcIdAcceptList().containsKey(id))
				getNpcIdAcceptList().put(id, new ArrayList<Quest>());
			getNpcIdAcceptList().get(id).add(q);
		}
		// Deliver NPCs take the quest for completion: NPC id to quests, read by getNPCCanDoneList.
		for (Integer id : q.getDelivers()) {
			if (!getNpcIddoneList().containsKey(id))
				getNpcIddoneList().put(id, new ArrayList<Quest>());
			getNpcIddoneList().get(id).add(q);
		}
		// Multiselect entries use the same "key args" form as rewards; done runs only the ones the
		// player picked by index.
		q.setMultiselect(cs.getBoolean("Multiselect", false));
		for (String s : cs.getStringList("MultiselectList")) {
			q.addMultiselectList(s);
		}
		// 选项数量
		q.setMultiselectAmount(cs.getInt("MultiselectAmount", 1));
	}

	/**
	 * Drops all cached player data, then reloads accepted quests for everyone online, for example
	 * after the definitions changed.
	 */
	public static void loreAllOnilnePlayer() {
		QUESTS.clear();
		for (Player p : Bukkit.getOnlinePlayers())
			loadPlayer(p);
	}

	/**
	 * Rebuilds a player's accepted-quest map from database rows whose "quest" column holds the
	 * quest id.
	 */
	public static void loadPlayer(Player p) {
		List<Map<String, Object>> list = BookQuest.getSqloperation().getPlayerAcceptList(p);
		// With no rows, no Quests entry is created, so isAccept keeps returning false without
		// touching the map.
		if (list.isEmpty())
			return;
		Quests qs = getQuests(p);
		for (Map<String, Object> map : list)
			try {
				// Rows for quest ids that no longer exist in the definitions are skipped.
				qs.getMap().put(String.valueOf(map.get("quest")), getQuest((String) map.get("quest")));
			} catch (QuestNullException e) {
				continue;
			}
	}

	/**
	 * Creates the player's entry on first use; the map only holds accepted quests.
	 */
	public static Quests getQuests(Player p) {
		if (!QUESTS.containsKey(p.getUniqueId()))
			QUESTS.put(p.getUniqueId(), new Quests());
		return QUESTS.get(p.getUniqueId());
	}

	/**
	 * Demands counting occurrences are also indexed in TIMES_COUNT_DEMANDS under the same prefix.
	 * A second registration under a prefix replaces the first.
	 */
	public static void registerDemand(QuestDemand qd) {
		DEMANDS.put(qd.getPrefix(), qd);
		if (qd instanceof QuestTimesCountDemand)
			TIMES_COUNT_DEMANDS.put(qd.getPrefix(), (QuestTimesCountDemand) qd);
	}

	/**
	 * A second reward registered under the same prefix replaces the first.
	 */
	public static void registerReward(QuestReward qr) {
		REWARDS.put(qr.getPrefix(), qr);
	}

	public Map<String, Quest> getMap() {
		return QUESTS_CONFIG;
	}

	/**
	 * Resolves the id first, so an unknown id throws QuestNullException before any completion
	 * check.
	 */
	public static boolean done(Player p, String id)
			throws QuestNullException, QuestNotDoneException, QuestNullAcceptException, QuestNotForChoiceException {
		return done(p, getQuest(id));
	}

	/**
	 * Completes an accepted quest. It takes the demands, pays chosen and fixed rewards, and
	 * records the completion, including the parent random quest's round progress. Returns false
	 * when the event is cancelled or a demand cannot be taken.
	 */
	public static boolean done(Player p, Quest q)
			throws QuestNotDoneException, QuestNullAcceptException, QuestNotForChoiceException {
		// A null quest returns false without throwing.
		if (q == null)
			return false;
		// Must be accepted first; this also covers random quests, which are accepted themselves as
		// well as through their sub-quest.
		if (!isAccept(p, q)) {
			throw new QuestNullAcceptException("未接受该任务: " + q.getID());
		}
		// As in canDone, a random quest is done through its current sub-quest, which completes the
		// random quest as well.
		if (q instanceof RandomQuest)
			try {
				// If the link to the sub-quest is missing, execution falls through to canDone. For
				// a random quest that returns false, so QuestNotDoneException is thrown.
				return done(p, getQuest(BookQuest.getSqloperation().getCurrentQuest(p, q)));
			} catch (QuestNullException e) {
			}
		// Performs the same demand checks as canDone, without taking anything yet.
		if (!canDone(p, q)) {
			throw new QuestNotDoneException("任务未完成: " + q.getID());
		}
		// Listeners can cancel before anything is taken or paid.
		QuestDoneEvent event = new QuestDoneEvent(q, p);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled())
			return false;
		// Level recorded in the database at accept time, passed to every demand and reward handler
		// so amounts can scale with it.
		int level = BookQuest.getSqloperation().getAcceptQuestLevel(p, q);
		// 检测是否选择了可选奖励
		if (q.isMultiselect()) {
			// 如果没有
			if (!PxUtil.hasMetadata(p, QuestCommand.MULTISELECT + q.getID()))
				throw new QuestNotForChoiceException("未选择奖励: " + q.getID());
			// 获取他们选择了哪一项
			List<String> list = (List<String>) PxUtil.getMetadata(p, QuestCommand.MULTISELECT + q.getID());
			// 选择数量不相同
			if (list.size() != q.getMultiselectAmount())
				throw new QuestNotForChoiceException("未选择奖励: " + q.getID());
			// Each slot is an index into the MultiselectList, stored as a string in the player's
			// metadata by QuestCommand.
			for (String slot : list) {
				// A non-numeric slot or an index outside the list throws an unchecked exception
				// here, before any demand is taken.
				int index = Integer.valueOf(slot);
				String s = q.getMultiselectList().get(index);
				String[] split = s.split(" ");
				if (split.length < 1)
					continue;
				// For example, an entry "money 100" gives reward key "money" with args ["100"],
				// and index 2 is passed as the QuestData slot.
				String key = split[0];
				List<String> argList = new ArrayList<>();
				for (int i = 0; i < split.length; i++) {
					if (i == 0)
						continue;
					argList.add(split[i]);
				}
				// Unknown reward keys are only logged; the remaining choices still run.
				if (!REWARDS.containsKey(key)) {
					BookQuest.wr(key + " 未找到");
				} else {
					try {
						String[] args = argList.toArray(new String[argList.size()]);
						QuestData qd = getQuestController().createQuestDate(p, level, q, index, args);
						REWARDS.get(key).run(qd);
					} catch (DoneException e) {
						BookQuest.wr(s + " 奖励运行出错\n错误:[" + e.getMessage() + "]");
						e.printStackTrace();
					}
				}
			}
			// Cleared once the choices are paid, so the next completion needs a fresh choice.
			PxUtil.removeMetadata(p, QuestCommand.MULTISELECT + q.getID());
		}

		// 扣除需求
		for (int i = 0; i < q.getDemands().size(); i++) {
			// Runs after the chosen rewards. A false takeData or a DoneException returns false at
			// once, so the remaining demands are not taken and the fixed rewards are not paid.
			String s = q.getDemands().get(i);
			String[] list = s.split(" ");
			if (list.length < 1)
				continue;
			String key = list[0];
			List<String> argList = new ArrayList<>();
			for (int k = 1; k < list.length; k++) {
				argList.add(list[k]);
			}
			String[] args = argList.toArray(new String[argList.size()]);
			// An unregistered demand key is logged and skipped, matching canDone, which treats it
			// as met.
			if (DEMANDS.containsKey(key)) {
				QuestData questData = getQuestController().createQuestDate(p, level, q, i, args);
				try {
					if (!DEMANDS.get(key).takeData(questData)) {
						return false;
					}
				} catch (DoneException e) {
					BookQuest.wr(s + " 需求运行出错\n错误:[" + e.getMessage() + "]");
					return false;
				}
			} else
				BookQuest.wr(key + " not found");
		}

		// 发放奖励
		for (int i = 0; i < q.getRewards().size(); i++) {
			// Fixed rewards: the slot i is the reward's position in the Reward list; a failing
			// handler is logged and the loop continues.
			String s = q.getRewards().get(i);
			String[] list = s.split(" ");
			if (list.length < 1)
				continue;
			String key = list[0];
			List<String> argList = new ArrayList<>();
			for (int k = 0; k < list.length; k++) {
				if (k == 0)
					continue;
				argList.add(list[k]);
			}
			if (!REWARDS.containsKey(key))
				BookQuest.wr(key + " not found");
			else
				try {
					String[] args = argList.toArray(new String[argList.size()]);
					QuestData qd = getQuestController().createQuestDate(p, level, q, i, args);
					REWARDS.get(key).run(qd);
				} catch (DoneException e) {
					BookQuest.wr(s + " 奖励运行出错\n错误:[" + e.getMessage() + "]");
					e.printStackTrace();
				}
		}

		// Removes the quest from the player's accepted map before the database is updated, so
		// isAccept turns false even if the update fails.
		Quests qs = getQuests(p);
		qs.getMap().remove(q.getID());
		try {
			// For a sub-quest, getCurrentQuest returns the parent random quest's id, which accept
			// stored after the sub-quest was taken. A plain quest has no link, so
			// QuestNullException skips this block.
			Quest parent = getQuest(BookQuest.getSqloperation().getCurrentQuest(p, q));
			qs.getMap().remove(parent.getID());
			// Completing the sub-quest also completes the parent random quest in the database.
			if (BookQuest.getSqloperation().done(p, parent) == 0)
				BookQuest.wr("任务数据库操作失败,请检查!!!! -> " + p.getName() + " -> " + parent.getID());
			RandomQuest rq = (RandomQuest) parent;
			// Round progress: with Round 10 and current times 10, 10 + 1 > 10, so the round
			// advances and times restart at 1; with times 4, times becomes 5.
			if (BookQuest.getSqloperation().getCurrentTimes(p, rq) + 1 > rq.getRound()) {
				BookQuest.getSqloperation().addCurrentRound(p, rq, 1);
				BookQuest.getSqloperation().setCurrentTimes(p, rq, 1);
				BookQuest.getSqloperation().addTotalRound(p, rq, 1);
			} else
				BookQuest.getSqloperation().addCurrentTimes(p, rq, 1);
			// Clearing the parent's link means the next accept of the random quest draws a new
			// sub-quest.
			BookQuest.getSqloperation().clearCurrentQuest(p, rq);
			// Reset only happens when checkQuestCanRest allows it and the quest is no longer
			// accepted.
			resetQuestTimes(p, rq);
		} catch (QuestNullException e) {
		}
		// Removes the sub-quest's link back to its parent.
		BookQuest.getSqloperation().clearCurrentQuest(p, q);
		PxUtil.playSound(p, "Window.Sound.Done", Sound.ENTITY_HORSE_STEP, 1, 0);
		// Any non-negative row count counts as success here, while the parent update above logs
		// only on 0.
		boolean r = BookQuest.getSqloperation().done(p, q) >= 0;
		if (!r)
			BookQuest.wr("任务数据库操作失败,请检查!!!! -> " + p.getName() + " -> " + q.getID());
		// Runs after the quest left the accepted map, so the accepted check in resetQuestTimes no
		// longer blocks it.
		resetQuestTimes(p, q);
		return r;
	}

	public static boolean isDoned(Player p, String id) throws QuestNullException {
		return isDoned(p, getQuest(id));
	}

	/**
	 * Answered entirely from the database; no local cache is used.
	 */
	public static boolean isDoned(Player p, Quest q) {
		return BookQuest.getSqloperation().isDoned(p, q);
	}

	public static boolean canDone(Player p, String id) throws QuestNullException, QuestNullAcceptException {
		return canDone(p, getQuest(id));
	}

	/**
	 * True when every registered demand reports a current amount of at least its required amount;
	 * nothing is taken.
	 */
	public static boolean canDone(Player p, Quest q) throws QuestNullAcceptException {
		if (!isAccept(p, q))
			throw new QuestNullAcceptException("未接受该任务: " + q.getID());
		// A random quest is judged by its current sub-quest; without a link it cannot be done.
		if (q instanceof RandomQuest) {
			try {
				Quest s_q = getQuest(BookQuest.getSqloperation().getCurrentQuest(p, q));
				return canDone(p, s_q);
			} catch (QuestNullException e) {
				return false;
			}
		}

		// For example, a demand whose handler reports current 4 and required 5 returns false;
		// current 5 passes.
		for (int i = 0; i < q.getDemands().size(); i++) {
			String s = q.getDemands().get(i);
			String[] list = s.split(" ");
			if (list.length < 1)
				continue;
			String key = list[0];
			List<String> argList = new ArrayList<>();
			for (int k = 0; k < list.length; k++) {
				if (k == 0)
					continue;
				argList.add(list[k]);
			}
			// Demand keys with no registered handler are treated as met.
			if (!DEMANDS.containsKey(key))
				continue;
			String[] args = argList.toArray(new String[argList.size()]);
			// Fetched inside the loop, so the database is queried once per demand.
			int level = BookQuest.getSqloperation().getAcceptQuestLevel(p, q);
			QuestData qd = getQuestController().createQuestDate(p, level, q, i, args);
			double current = DEMANDS.get(key).getCurrentAmount(qd);
			double required = DEMANDS.get(key).getAmount(qd);
			if (current < required)
				return false;
		}
		return true;
	}

	public static boolean canAccept(Player p, String id, boolean checkDistance)
			throws QuestNullException, QuestExceedDoneTimesException, QuestNotDoneFrontsException,
			QuestDoneNoNeedException, QuestAcceptNotNeedsException, QuestDaysDoneTimesException {
		return canAccept(p, getQuest(id), checkDistance);
	}

	public static boolean canAccept(Player p, String id)
			throws QuestNullException, QuestExceedDoneTimesException, QuestNotDoneFrontsException,
			QuestDoneNoNeedException, QuestAcceptNotNeedsException, QuestDaysDoneTimesException {
		return canAccept(p, getQuest(id), true);
	}

	/**
	 * Checks run in order: already accepted, completion limit, NPC distance, front quests, NoNeed
	 * quests, player level. Failures return false or throw a specific exception, so callers can
	 * tell the reasons apart.
	 */
	public static boolean canAccept(Player p, Quest q, boolean checkDistance)
			throws QuestExceedDoneTimesException, QuestNotDoneFrontsException, QuestDoneNoNeedException,
			QuestAcceptNotNeedsException, QuestDaysDoneTimesException {
		// An accepted quest cannot be accepted again; accept itself turns this case into
		// QuestIsInException before calling here.
		if (isAccept(p, q))
			return false;
		// 判断这个任务 完成的次数 判断这个任务是否是 刷新类型的
		if (q.isDay()) {
			// 不能超过 0 为无期限
			int dones = BookQuest.getSqloperation().getSameDayDoneTimes(p, q);
			// For a daily quest the limit applies to completions on the current day: Times 3 with
			// 3 done today throws, and Times 0 never throws.
			if (dones >= q.getTimes() && q.getTimes() != 0)
				throw new QuestDaysDoneTimesException("已经完成的超过了次数限制");
		}
		// 不是刷新类型的
		else {
			int dones = BookQuest.getSqloperation().getTimes(p, q);
			// For other quests the limit applies to lifetime completions, with the same
			// 0-means-unlimited rule.
			if (q.getTimes() <= dones && q.getTimes() != 0)
				throw new QuestExceedDoneTimesException("已经完成的超过了次数限制");
		}
		// Passes when the player is near any of the quest's Trust NPCs, or when the quest has
		// none.
		if (checkDistance) {
			// 在范围内
			if (!nearby(p, q, true))
				return false;
		}
		// Each front quest must be done. A front that is still accepted makes this return false;
		// one never done throws; an unknown id is only logged.
		for (String s : q.getFronts()) {
			try {
				if (isAccept(p, s)) {
					return false;
				} else if (!isDoned(p, s))
					throw new QuestNotDoneFrontsException("§e前置任务未完成,无法接受该任务");
			} catch (QuestNullException e) {
				BookQuest.wr("任务不存在: " + s);
				continue;
			}
		}
		// Having any NoNeed quest currently accepted blocks accepting.
		for (String s : q.getNoNeeds()) {
			try {
				if (isAccept(p, s))
					throw new QuestAcceptNotNeedsException("§e接受了不能接受的前置任务");
			} catch (QuestNullException e) {
				BookQuest.wr("任务不存在: " + s);
				continue;
			}
		}
		// Having completed any NoNeed quest also blocks accepting; this is checked in a second
		// pass, after all accepted checks.
		for (String s : q.getNoNeeds()) {
			try {
				if (isDoned(p, s))
					throw new QuestDoneNoNeedException("§e你完成了指定任务,所以无法接受该任务");
			} catch (QuestNullException e) {
				BookQuest.wr("任务不存在: " + s);
				continue;
			}
		}
		// With min 10 and max 20, level 9 or 21 fails; with max -1 or 0 only the minimum applies.
		if (p.getLevel() < q.getAcceptMinLevel()
				|| (p.getLevel() > q.getAcceptMaxLevel() && q.getAcceptMaxLevel() > 0))
			return false;
		return true;
	}

	public static boolean canAccept(Player p, Quest q)
			throws QuestExceedDoneTimesException, QuestNotDoneFrontsException, QuestDoneNoNeedException,
			QuestAcceptNotNeedsException, QuestDaysDoneTimesException {
		return canAccept(p, q, true);
	}

	/**
	 * accepting true measures against the accepting NPCs (Trust), false against the delivering
	 * NPCs (Deliver). An empty list, a distance of 0, or an op player with Base.OP enabled
	 * always passes.
	 */
	public static boolean nearby(Player p, Quest q, boolean accepting) {
		FileConfiguration fc = ConfigAPI.getConfig().getConfig();
		if ((p.isOp() && fc.getBoolean("Base.OP", false)) || distance == 0)
			return true;
		if (accepting) {
			// 没有指定接受NPC
			if (q.getTrusts().size() == 0)
				return true;
			// The first Trust NPC within range passes; the list is checked in configuration order.
			for (Integer id : q.getTrusts()) {
				NPC npc = npcAPI.getById(id);
				if (PxUtil.getDistance(p.getLocation(), npc.getStoredLocation()) <= distance)
					return true;
			}
		} else {
			// 不需要交付人
			if (q.getDelivers().size() == 0)
				return true;
			for (Integer id : q.getDelivers()) {
				NPC npc = npcAPI.getById(id);
				if (PxUtil.getDistance(p.getLocation(), npc.getStoredLocation()) <= distance)
					return true;
			}
		}
		return false;
	}

	public static boolean isAccept(Player p, String id) throws QuestNullException {
		return isAccept(p, getQuest(id));
	}

	/**
	 * Reads only the in-memory map, so it reflects loadPlayer, accept, done and dropQuest but not
	 * direct database changes.
	 */
	public static boolean isAccept(Player p, Quest q) {
		if (!QUESTS.containsKey(p.getUniqueId()))
			return false;
		Quests qs = QUESTS.get(p.getUniqueId());
		if (!qs.getMap().containsKey(q.getID()))
			return false;
		return true;
	}

	/**
	 * Accepts a quest after canAccept passes and the cancellable accept event is not cancelled. A
	 * random quest is accepted together with one drawn sub-quest; if the sub-quest fails, the
	 * random quest is rolled back.
	 */
	public static boolean accept(Player p, Quest q, boolean checkDistance)
			throws QuestIsInException, QuestNotCanAcceptException, QuestExceedDoneTimesException,
			QuestNotDoneFrontsException, QuestDoneNoNeedException, QuestAcceptNotNeedsException,
			QuestDaysDoneTimesException {
		// A null quest returns false without throwing.
		if (q == null)
			return false;
		if (isAccept(p, q))
			throw new QuestIsInException("已经接受了该任务: " + q.getID());
		// canAccept returning false becomes an exception here; its own exceptions propagate
		// unchanged.
		if (!canAccept(p, q, checkDistance))
			throw new QuestNotCanAcceptException("已经超过了任务接受次数");
		Quests qs = getQuests(p);
		QuestAcceptEvent event = new QuestAcceptEvent(q, p);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled())
			return false;
		if (q instanceof RandomQuest) {
			// 如果成功了
			if (BookQuest.getSqloperation().accept(p, q) > 0) {
				qs.put(q.getID(), q);
				RandomQuest rq = (RandomQuest) q;
				// The player's current times within the round selects the seed pool; for example,
				// times 3 uses Detailed.3 if it was loaded, and Default otherwise.
				int current = BookQuest.getSqloperation().getCurrentTimes(p, q);
				RandomQuestSeed rqs = null;
				if (rq.getRandomQuestDate().hasRandomQuestSeed(current))
					rqs = rq.getRandomQuestDate().getRandomQuestSeed(current);
				else
					rqs = rq.getRandomQuestDate().getDefaultRandomQuestSeed();
				if (rqs == null)
					return false;
				// Draws one quest from the pool; an empty pool gives null and the accept fails.
				RandomQuestSeedDate rqsd = rqs.getRandomQuest();
				if (rqsd == null) {
					BookQuest.wr("未发现任务数据!!!! -> " + rq.getID());
					return false;
				}
				Quest s_q = rqsd.getQuest();
				// Links the random quest to its drawn sub-quest, which canDone, done, dropQuest
				// and the NPC lists follow.
				BookQuest.getSqloperation().setCurrentQuest(p, q, s_q);
				boolean r = false;
				// The sub-quest goes through the full accept, including its own distance and
				// prerequisite checks.
				try {
					r = accept(p, s_q, checkDistance);
				} finally {
					// 子任务未能接受时, 随机任务也不算接受
					if (!r) {
						qs.getMap().remove(q.getID());
						BookQuest.getSqloperation().drop(p, q);
						BookQuest.getSqloperation().clearCurrentQuest(p, q);
					}
				}
				// The rollback in finally also runs when the sub-quest accept throws, so the
				// random quest is removed from memory and the database before the exception
				// propagates.
				if (!r)
					BookQuest.wr("任务数据库操作失败,请检查!!!! -> " + p.getName() + " -> " + s_q.getID());
				else
					BookQuest.getSqloperation().setCurrentQuest(p, s_q, q);
				return r;
			} else
				return false;
		} else if (BookQuest.getSqloperation().accept(p, q) > 0) {
			qs.put(q.getID(), q);
			// 通知需求玩家已接受任务
			for (int i = 0; i < q.getDemands().size(); i++) {
				// Demand handlers are told about the accept so they can start tracking; these use
				// the player's live level, not the stored accept level.
				String s = q.getDemands().get(i);
				String[] list = s.split(" ");
				if (list.length < 1)
					continue;
				String key = list[0];
				List<String> argList = new ArrayList<>();
				for (int k = 0; k < list.length; k++) {
					if (k == 0)
						continue;
					argList.add(list[k]);
				}
				if (!DEMANDS.containsKey(key))
					continue;
				String[] args = argList.toArray(new String[argList.size()]);
				// Slot i is the demand's position in the Demand list, the same slot that canDone
				// and done use for this demand.
				QuestData qd = getQuestController().createQuestDate(p, p.getLevel(), q, i, args);
				DEMANDS.get(key).playerAcceptQuest(qd);
			}
			// 发放初始物品
			for (int i = 0; i < q.getAcceptItems().size(); i++) {
				// AcceptItems use reward handlers, with the level stored by the database accept
				// above.
				String s = q.getAcceptItems().get(i);
				String[] itemSplit = s.split(" ");
				if (itemSplit.length < 1)
					continue;
				String itemKey = itemSplit[0];
				List<String> itemArgList = new ArrayList<>();
				for (int k = 0; k < itemSplit.length; k++) {
					if (k == 0)
						continue;
					itemArgList.add(itemSplit[k]);
				}
				if (!REWARDS.containsKey(itemKey))
					BookQuest.wr(itemKey + " 未找到");
				else
					try {
						String[] args = itemArgList.toArray(new String[itemArgList.size()]);
						int level = BookQuest.getSqloperation().getAcceptQuestLevel(p, q);
						QuestData qd = getQuestController().createQuestDate(p, level, q, i, args);
						REWARDS.get(itemKey).run(qd);
					} catch (DoneException e) {
						BookQuest.wr(s + " 初始物品运行出错\n错误:[" + e.getMessage() + "]");
						e.printStackTrace();
					}
			}
			// Shows the quest page once the accept has finished.
			openInfo(p, q, QuestInfo.Action.LIST);
			return true;
		} else
			return false;
	}

	public static boolean accept(Player p, String id, boolean checkDistance)
			throws QuestNullException, QuestIsInException, QuestNotCanAcceptException, QuestExceedDoneTimesException,
			QuestNotDoneFrontsException, QuestDoneNoNeedException, QuestAcceptNotNeedsException,
			QuestDaysDoneTimesException {
		return accept(p, getQuest(id), checkDistance);
	}

	/**
	 * Regular quests take priority: if a key exists in both maps, the random quest with that key
	 * cannot be reached by id.
	 */
	public static Quest getQuest(String id) throws QuestNullException {
		if (!QUESTS_CONFIG.containsKey(id))
			if (!RANDOMQUESTS_CONFIG.containsKey(id))
				throw new QuestNullException("任务不存在: " + id);
			else
				return RANDOMQUESTS_CONFIG.get(id);
		return QUESTS_CONFIG.get(id);
	}

	/**
	 * Drops an accepted quest. It notifies demand handlers, resets the parent random quest's
	 * progress as configured, and removes the records. Returns false only if the event is
	 * cancelled or the database reports a negative count.
	 */
	public static boolean dropQuest(Player p, String id) throws QuestNullException, QuestNullAcceptException {
		Quest q = getQuest(id);
		if (!isAccept(p, id)) {
			throw new QuestNullAcceptException("未接受任务: " + id);
		}
		// A random quest is dropped through its current sub-quest, which drops the random quest as
		// well.
		if (q instanceof RandomQuest)
			try {
				// A random quest is dropped through its current sub-quest; if the link is missing,
				// the random quest itself is dropped below.
				return dropQuest(p, BookQuest.getSqloperation().getCurrentQuest(p, q));
			} catch (QuestNullException e) {
			}
		Quests qs = getQuests(p);
		QuestDropEvent event = new QuestDropEvent(p, q);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled())
			return false;

		// Lets each registered demand handler release any tracking that started in accept.
		for (int i = 0; i < q.getDemands().size(); i++) {
			String s = q.getDemands().get(i);
			String[] list = s.split(" ");
			if (list.length < 1)
				continue;
			String key = list[0];
			List<String> argList = new ArrayList<>();
			for (int k = 0; k < list.length; k++) {
				if (k == 0)
					continue;
				argList.add(list[k]);
			}
			if (!DEMANDS.containsKey(key))
				continue;
			String[] args = argList.toArray(new String[argList.size()]);
			QuestData qd = getQuestController().createQuestDate(p, p.getLevel(), q, i, args);
			DEMANDS.get(key).playerDropQuest(qd);
		}
		// For a sub-quest this finds and drops the parent random quest; for a plain quest the
		// lookup throws and the block is skipped.
		try {
			Quest parent = getQuest(BookQuest.getSqloperation().getCurrentQuest(p, q));
			qs.getMap().remove(parent.getID());
			if (BookQuest.getSqloperation().drop(p, parent) == 0)
				BookQuest.wr("任务数据库操作失败,请检查!!!! -> " + p.getName() + " -> " + parent.getID());
			RandomQuest rq = (RandomQuest) parent;
			// DropResetRound defaults to false, so by default dropping keeps the current round.
			if (rq.isDropResetRound())
				if (BookQuest.getSqloperation().setCurrentRound(p, rq, 1) == 0)
					BookQuest.wr("任务数据库操作失败,请检查!!!! -> " + p.getName() + " -> " + rq.getID());
			// DropResetTimes defaults to true, so by default dropping restarts the times counter
			// within the round at 1.
			if (rq.isDropResetTimes())
				if (BookQuest.getSqloperation().setCurrentTimes(p, rq, 1) == 0)
					BookQuest.wr("任务数据库操作失败,请检查!!!! -> " + p.getName() + " -> " + rq.getID());
			// Clears the parent's link so the next accept draws a new sub-quest.
			BookQuest.getSqloperation().clearCurrentQuest(p, rq);
			resetQuestTimes(p, rq);
		} catch (QuestNullException e) {
		}
		BookQuest.getSqloperation().clearCurrentQuest(p, q);
		qs.getMap().remove(q.getID());
		PxUtil.playSound(p, "Window.Sound.Drop", Sound.ENTITY_HORSE_STEP, 1, 0);
		// Non-negative counts are treated as success, as in done.
		boolean r = BookQuest.getSqloperation().drop(p, q) >= 0;
		if (!r)
			BookQuest.wr("任务数据库操作失败,请检查!!!! -> " + p.getName() + " -> " + q.getID());
		resetQuestTimes(p, q);
		return r;

	}

	/**
	 * Builds and opens the list view on a Bukkit async task, so the caller returns before the view
	 * exists.
	 */
	public static void openQuestList(final Player p, final List<Quest> list, final QuestInfo.Action action) {
		new BukkitRunnable() {

			@Override
			public void run() {
				new QuestList(list, p, action).open(p);
			}
		}.runTaskAsynchronously(BookQuest.getBookQuest());
	}

	public static void openNPCList(final Player p, final NPC npc) {
		// Always checks distance; the three-argument version lets the caller decide.
		openQuestList(p, getNpcQuestList(npc.getId(), p, true), QuestInfo.Action.NPC);
	}

	public static void openNPCList(final Player p, final NPC npc, boolean checkDistance) {
		openQuestList(p, getNpcQuestList(npc.getId(), p, checkDistance), QuestInfo.Action.NPC);
	}

	public static void openList(final Player p) {
		// Copies the accepted quests into a new list before handing it to the async task.
		Quests qs = getQuests(p);
		List<Quest> list = new ArrayList<>();
		for (Quest q : qs.getMap().values())
			list.add(q);
		openQuestList(p, list, QuestInfo.Action.LIST);
	}

	public static void openInfo(Player p, String id, QuestInfo.Action action) throws QuestNullException {
		openInfo(p, getQuest(id), action);
	}

	public static void openInfo(final Player p, final Quest q, final QuestInfo.Action action) {
		new BukkitRunnable() {
			@Override
			public void run() {
				new QuestInfo(q, p, action).open(p);
			}
		}.runTaskAsynchronously(BookQuest.getBookQuest());
	}

	/**
	 * Combines the quests this NPC offers and the player may accept now with the player's accepted
	 * quests that can be handed in at this NPC.
	 */
	public static List<Quest> getNpcQuestList(int npcID, Player p, boolean checkDistance) {
		List<Quest> list = new ArrayList<>();
		// Any exception from canAccept just leaves that quest out.
		if (NPCIDACCEPTLIST.containsKey(npcID))
			for (Quest q : NPCIDACCEPTLIST.get(npcID))
				try {
					if (canAccept(p, q, checkDistance))
						list.add(q);
				} catch (Exception e) {
				}
		// A player with no map entry has no accepted quests to hand in.
		if (!QUESTS.containsKey(p.getUniqueId()))
			return list;
		Quests qs = QUESTS.get(p.getUniqueId());
		for (Quest q : qs.getMap().values()) {
			// For a random quest the sub-quest is listed, not the parent, so the player acts on
			// what is currently drawn.
			if (q instanceof RandomQuest) {
				try {
					Quest s_q = getQuest(BookQuest.getSqloperation().getCurrentQuest(p, q));
					// Hand-in NPCs are the union of the parent's and the sub-quest's Deliver
					// lists, without duplicates.
					List<Integer> checkList = new ArrayList<>();
					for (Integer id : q.getDelivers())
						checkList.add(id);
					for (Integer id : s_q.getDelivers())
						if (!checkList.contains(id))
							checkList.add(id);
					// 如果没有加入过
					if (!list.contains(s_q))
						if (checkList.contains(npcID)) {
							// Added even when its demands are not met yet; getNPCCanDoneList is
							// the variant that checks canDone.
							list.add(s_q);
						}
				} catch (QuestNullException e) {
				}
			} else if (!list.contains(q))
				if (q.getDelivers().contains(npcID))
					list.add(q);
		}
		return list;
	}

	public static List<Quest> getNPCCanAcceptList(Player p, int npcId) {
		return getNPCCanAcceptList(p, npcId, true);
	}

	/**
	 * Only quests listed under this NPC's Trust entries that pass canAccept; any exception counts
	 * as not acceptable.
	 */
	public static List<Quest> getNPCCanAcceptList(Player p, int npcId, boolean checkDistance) {
		List<Quest> list = new ArrayList<>();
		if (!getNpcIdAcceptList().containsKey(npcId))
			return list;
		for (Quest q : getNpcIdAcceptList().get(npcId))
			try {
				if (canAccept(p, q, checkDistance))
					list.add(q);
			} catch (Exception e) {
			}
		return list;
	}

	/**
	 * Returns the accepted quests whose demands are met and that can be handed in at this NPC;
	 * random quests appear as their current sub-quest.
	 */
	public static List<Quest> getNPCCanDoneList(Player p, int npcId) {
		List<Quest> list = new ArrayList<>();
		// Requires the NPC to appear in some quest's Deliver list. That includes sub-quests,
		// because they load as regular quests.
		if (!getNpcIddoneList().containsKey(npcId))
			return list;
		if (!QUESTS.containsKey(p.getUniqueId()))
			return list;
		Quests qs = QUESTS.get(p.getUniqueId());
		for (Quest q : qs.getMap().values()) {
			try {
				// Plain quests must pass canDone and list this NPC as a deliverer.
				if (!(q instanceof RandomQuest))
					if (canDone(p, q))
						if (q.getDelivers().contains(npcId))
							list.add(q);
				if (q instanceof RandomQuest)
					try {
						Quest s_q = getQuest(BookQuest.getSqloperation().getCurrentQuest(p, q));
						if (canDone(p, s_q)) {
							// Same union of parent and sub-quest deliverers as in getNpcQuestList.
							List<Integer> checkList = new ArrayList<>();
							for (Integer id : q.getDelivers())
								checkList.add(id);
							for (Integer id : s_q.getDelivers())
								if (!checkList.contains(id))
									checkList.add(id);
							if (checkList.contains(npcId)) {
								list.add(s_q);
							}
						}
					} catch (QuestNullException e) {
					}
			} catch (QuestNullAcceptException e) {
			}
		}
		return list;
	}

	public static Map<Integer, List<Quest>> getNpcIdAcceptList() {
		return NPCIDACCEPTLIST;
	}

	public static Map<Integer, List<Quest>> getNpcIddoneList() {
		return NPCIDDONELIST;
	}

	public static Map<String, String> getTypes() {
		return TYPES;
	}

	public static void clickEntity(Player p, NPC npc) {
		clickEntity(p, npc, true);
	}

	/**
	 * The NPC range check always applies; checkDistance only controls the per-quest checks made
	 * while building the list.
	 */
	public static void clickEntity(Player p, NPC npc, boolean checkDistance) {
		if (!nearby(p, npc))
			return;
		openNPCList(p, npc, checkDistance);
	}

	/**
	 * Within Base.Distance of the NPC. A distance of 0, or an op player with Base.OP enabled,
	 * always passes.
	 */
	public static boolean nearby(Player p, NPC npc) {
		FileConfiguration fc = ConfigAPI.getConfig().getConfig();
		return distance == 0 || PxUtil.getDistance(p.getLocation(), npc.getStoredLocation()) <= distance
				|| (p.isOp() && fc.getBoolean("Base.OP", false));
	}

	/**
	 * Clicks on entities that are not Citizens NPCs are ignored.
	 */
	public static void clickEntity(Player p, Entity entity, boolean checkDistance) {
		if (!npcAPI.isNPC(entity))
			return;
		NPC npc = npcAPI.getNPC(entity);
		clickEntity(p, npc, checkDistance);
	}

	public static void clickEntity(Player p, Entity entity) {
		clickEntity(p, entity, true);
	}

	public static Map<String, QuestTimesCountDemand> getMobdemands() {
		return TIMES_COUNT_DEMANDS;
	}

	/**
	 * Wraps the increase in a PxCounter and fires an AmountIncreaseEvent; no quest state changes
	 * here.
	 */
	public static void callEvent(QuestTimesCountDemand qtcd, Player p, String id, int increment) {
		Counter c = new PxCounter(qtcd, p, id, increment);
		AmountIncreaseEvent evt = new AmountIncreaseEvent(c, p);
		Bukkit.getPluginManager().callEvent(evt);
	}

	public static Map<String, RandomQuest> getRandomquests() {
		return RANDOMQUESTS_CONFIG;
	}

	public static QuestController getQuestController() {
		return qc;
	}

	/**
	 * Replaces the factory for everything created afterwards; quests that are already loaded keep
	 * the objects the previous controller built.
	 */
	public static void setQuestController(QuestController qc) {
		QuestAPI.qc = qc;
	}

	/**
	 * Only quests flagged Days are considered, regular and random alike.
	 */
	public static void resetQuestTimes(Player p) {
		for (Quest q : DAILY_QUESTS.values())
			resetQuestTimes(p, q);
	}

	/**
	 * Resets the completion count once per day: skipped if it was already reset today, and skipped
	 * while the quest is accepted, so an active quest keeps its count.
	 */
	public static void resetQuestTimes(Player p, Quest q) {
		if (!checkQuestCanRest(p, q))
			return;
		if (isAccept(p, q))
			return;
		BookQuest.getSqloperation().resetTimes(p, q);
	}

	public static void forceResetQuestTimes(Player p) {
		for (Quest q : DAILY_QUESTS.values())
			forceResetQuestTimes(p, q);
	}

	/**
	 * Skips the once-per-day check but still leaves accepted quests untouched.
	 */
	public static void forceResetQuestTimes(Player p, Quest q) {
		if (isAccept(p, q))
			return;
		BookQuest.getSqloperation().resetTimes(p, q);
	}

	/**
	 * True only when a last reset time exists and falls outside the current day.
	 */
	public static boolean checkQuestCanRest(Player p, Quest q) {
		Date lastReset = BookQuest.getSqloperation().getLastResetTime(p, q);
		// With no recorded reset time, nothing is reset automatically; forceResetQuestTimes is the
		// only way to reset the count.
		if (lastReset == null)
			return false;
		Date now = new Date();
		// start and end are today's date with the time set to 0:0:0 and 23:59:59; a last reset
		// between them, inclusive, means today's reset has already happened.
		PxDate start = new PxDate(now);
		PxDate end = new PxDate(now);
		start.setHour("0");
		start.setMin("0");
		start.setSecond("0");
		end.setHour("23");
		end.setMin("59");
		end.setSecond("59");
		// 上次重置在今天之内 则不再重置
		if (start.getDate().getTime() <= lastReset.getTime() && lastReset.getTime() <= end.getDate().getTime())
			return false;

		return true;

	}
}
