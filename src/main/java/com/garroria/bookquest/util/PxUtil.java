/*
 * Shared helpers for quest logic: plugin-owned metadata on entities, evaluating numeric
 * expressions filled with per-player quest counters from BookQuest.getSqloperation(), ranged and
 * weighted random picks, and counting or removing matching inventory items. compute and formatName
 * both read the same counters, and metadata is written with BookQuest as owning plugin.
 */
package com.garroria.bookquest.util;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.Quest;
import com.garroria.bookquest.api.QuestAPI;
import com.garroria.bookquest.api.RandomQuest;
import com.garroria.bookquest.api.exception.QuestNullException;
import com.garroria.bookquest.config.ConfigAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import me.clip.placeholderapi.PlaceholderAPI;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.metadata.Metadatable;

public class PxUtil {

    /**
     * Matches a %name% token with no % inside, e.g. %player_level% in "%player_level%*2".
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("[%]([^%]+)[%]");
    /**
     * Whole-string test: "-3.5" matches, while "1e5" and ".5" do not.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("-?\\d+(\\.\\d+)?");

    public static double getDistance(Location first, Location second) {
        // Returns a fixed 9999 rather than measuring, since distance needs both locations in one
        // world.
        if (!first.getWorld().equals(second.getWorld())) {
            return 9999;
        }
        return first.distance(second);
    }

    public static String getNPCName(NPC npc) {
        String name = npc.getName();
        // Base.Regex picks the part of the name to show, and the first match wins, e.g. \[.*\] on
        // "[Guide] Keeper" gives "[Guide]"; the default .* keeps the whole name.
        String npcRegex = ConfigAPI.getConfig().getString("Base.Regex", ".*");
        Pattern pattern = Pattern.compile(npcRegex);
        Matcher matcher = pattern.matcher(name);
        if (matcher.find()) {
            return matcher.group();
        } else {
            return name;
        }
    }

    public static void playSound(Player p, String configPath, Sound defSound, float defVolume, float defPitch) {
        Sound sound = defSound;
        try {
            // An unknown sound name makes valueOf throw, which keeps the default sound; volume and
            // pitch are still read from config.
            sound = Sound.valueOf(ConfigAPI.getConfig().getString(configPath + ".Sound", defSound.toString()).toUpperCase());
        }catch (Exception ignored) {}
        float volume = (float) ConfigAPI.getConfig().getDouble(configPath + ".Volume", defVolume);
        float pitch = (float) ConfigAPI.getConfig().getDouble(configPath + ".Pitch", defPitch);
        p.playSound(p.getLocation(), sound, volume, pitch);
    }

    //添加MetaData
    public static void setMetadata(Metadatable p, String id, Object value) {
        // Bukkit keeps one value per owning plugin per key, so this replaces any earlier BookQuest
        // value under id.
        p.setMetadata(id, new BaseMetaDataValue(value, BookQuest.getBookQuest()));
    }

    //判断某id是否有meta值
    public static boolean hasMetadata(Metadatable p, String id) {
        return p.hasMetadata(id);
    }

    //获得所有meta值
    public static List<Object> getAllMetadata(Metadatable p, String id) {
        List<Object> returnList = new ArrayList<>();
        if (!hasMetadata(p, id)) return returnList;
        // One entry per plugin that stored under id, so other plugins' values are included.
        List<MetadataValue> list = p.getMetadata(id);
        if (!list.isEmpty()) {
            for (MetadataValue m : list) {
                returnList.add(m.value());
            }
            return returnList;
        }
        return returnList;
    }

    //获得指定是meta值
    public static Object getMetadata(Metadatable p, String id) {
        if (!hasMetadata(p, id)) return null;
        List<MetadataValue> list = p.getMetadata(id);
        if (list.isEmpty()) return null;
        // With several owning plugins, the last list entry is taken, which may not be BookQuest's.
        return list.get(list.size() - 1).value();
    }

    //删除指定是meta值
    public static void removeMetadata(Metadatable p, String id) {
        if (p.hasMetadata(id)) p.removeMetadata(id, BookQuest.getBookQuest());
    }

    //添加metaObject
    public static void addMetaObject(Metadatable p, String id, Object value) {
        List<Object> list = new ArrayList<>();
        // Read-modify-write: the stored value is cast to a list, extended, and stored back.
        if (p.hasMetadata(id)) list = (List<Object>) getMetadata(p, id);
        list.add(value);
        setMetadata(p, id, list);
    }

    //获得所有MetaObject
    public static List<Object> getAllMetaObject(Metadatable p, String id) {
        List<Object> list = new ArrayList<>();
        if (p.hasMetadata(id)) list = (List<Object>) getMetadata(p, id);
        return list;
    }

    //替换变量后用脚本引擎计算表达式
    public static double compute(Player p, String amount, int level, Quest q) {
        String current_times = "";
        String current_round = "";
        String total_times = "";
        String total_round = "";
        String times = "";
        Quest quest = q;
        try {
            // If the player's current quest under q is a RandomQuest, the counters come from it; a
            // QuestNullException keeps q.
            Quest randomQuest = QuestAPI.getQuest(BookQuest.getSqloperation().getCurrentQuest(p, q));
            if (randomQuest != null && randomQuest instanceof RandomQuest) {
                quest = randomQuest;
            }
        }catch (QuestNullException ignored) {}
        current_times = BookQuest.getSqloperation().getCurrentTimes(p, quest) + "";
        current_round = BookQuest.getSqloperation().getCurrentRound(p, quest) + "";
        total_times = BookQuest.getSqloperation().getTimes(p, quest) + "";
        total_round = BookQuest.getSqloperation().getTotalRound(p, quest) + "";

        // Daily quests use the same-day count and others the all-time count; isDay is checked on q
        // even when counters come from the random quest.
        times = q.isDay() ? (BookQuest.getSqloperation().getSameDayDoneTimes(p, quest) + "") : (BookQuest.getSqloperation().getTimes(p, quest) + "");
        ScriptEngineManager manager = new ScriptEngineManager();
        ScriptEngine engine = manager.getEngineByName("js");
        // Spaces are stripped first, and the player name goes in as a bound variable, not as
        // script text. Example: "<QUEST.LEVEL>*10+<PLAYER.LEVEL>" with level 3 and player level 20
        // becomes "3*10+20", which evaluates to 50.
        String expression = amount.replace(" ", "")
                .replace("<QUEST.LEVEL>", level + "")
                .replace("<PLAYER.LEVEL>", p.getLevel() + "")
                .replace("<PLAYER.NAME>", bindValue(engine, p.getName()))
                .replace("<CURRENT.TIMES>", current_times)
                .replace("<CURRENT.ROUND>", current_round)
                .replace("<TOTAL.TIMES>", total_times)
                .replace("<TOTAL.ROUND>", total_round)
                .replace("<PLYAER.DONE.TIMES>", times)
                .replace("<DAY.DONE.TIMES>", times);
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            Matcher matcher = PLACEHOLDER_PATTERN.matcher(expression);
            StringBuffer buffer = new StringBuffer();
            // Unresolved tokens stay as written, numbers are inlined as literals, and any other
            // text is bound as a variable so its quotes or operators cannot change the script.
            while (matcher.find()) {
                String placeholder = matcher.group();
                String value = PlaceholderAPI.setPlaceholders(p, placeholder);
                String replacement;
                if (value == null) {
                    replacement = placeholder;
                } else if (value.equals(placeholder) || NUMBER_PATTERN.matcher(value).matches()) {
                    replacement = value;
                } else {
                    replacement = bindValue(engine, value);
                }
                // quoteReplacement stops $ and \ in values from being read as group references.
                matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement));
            }
            matcher.appendTail(buffer);
            expression = buffer.toString();
        }

        Object result = null;
        try {
            result = engine.eval(expression);
        }catch (ScriptException e) {
            result = null;
        }
        // A script error gives 0; otherwise the result is parsed from its string form, so 50 or
        // 50.0 both give 50.0.
        return result == null ? 0 : Double.valueOf(result.toString());
    }

    private static String bindValue(ScriptEngine engine, String value) {
        Bindings bindings = engine.getBindings(ScriptContext.ENGINE_SCOPE);
        // Probes __value0, __value1 and so on for the first free name, so values bound in one
        // compute call get distinct variables.
        int index = 0;
        while (bindings.containsKey("__value" + index)) index++;
        String name = "__value" + index;
        engine.put(name, value);
        return name;
    }

    //生成随机数 double
    public static Double nextDouble(Double min, Double max) {
        // Equal or reversed bounds return max; otherwise the result is uniform in [min, max).
        if (min >= max) return max;
        return min + (max - min) * new Random().nextDouble();
    }

    public static Integer nextInt(Integer max) {
        return nextInt(0, max);
    }

    public static Integer nextInt(Integer min, Integer max) {
        // Reversed bounds return max; otherwise both ends are inclusive, e.g. nextInt(2, 4) draws
        // nextInt(3) + 2, giving 2, 3 or 4.
        if (min > max) return max;
        else if (min == max) return min;
        else return new Random().nextInt(max - min + 1) + min;
    }



    //按权重生成随机数
    public static<T> T randomKey(Map<T, Integer> map) {
        int sum = 0;
        for (Map.Entry<T, Integer> entry : map.entrySet()) {
            sum += entry.getValue();
        }

        // 1..sum, so each key takes as many of the draws as its weight
        int random = nextInt(1, sum);
        // With weights A=1 and B=3, draw 1 lands on A and draws 2 to 4 on B. An empty map gives
        // sum 0, nextInt(1, 0) returns 0, and the result is null.
        T key = null;
        sum = 0;
        for (Map.Entry<T, Integer> entry : map.entrySet()) {
            sum += entry.getValue();
            if (random <= sum) {
                key = entry.getKey();
                break;
            }
        }
        return key;
    }

    /**
     * Weighted pick of an index: each index's chance is its value over the total. The loop walks
     * down from the last element while the draw still fits within the prefix sum.
     */
    public static int randomIndexAmount(List<Integer> list) {
        int sum = 0;
        for (Integer i : list) {
            sum += i;
        }
        int random = nextInt(1, sum);
        int amount = 0;
        int i = list.size();
        // Trace for [2, 3, 5] with draw 4: sum 10 keeps index 2, sum 5 keeps index 1, and sum 2 is
        // below 4, so 1 is returned. An empty list returns 0.
        while (i > 0) {
            int value = list.get(i - 1);
            if (random > sum) {
                break;
            }
            amount = i - 1;
            sum -= value;
            i--;
        }
        return amount;
    }

    //有多少个此种物品
    public static int getItemEqualsAmount(Player p, ItemStack item) {
        int amount = 0;
        for (ItemStack i : p.getInventory()) {
            if (i == null) {
                continue;
            }
            ItemStack newItem = i.clone();
            newItem.setAmount(1);
            // Only a stack equal to item once set to amount 1 counts, so item itself must have
            // amount 1 to match.
            if (item.equals(newItem)) {
                amount += i.getAmount();
            }
        }
        return amount;
    }

    //删除指定数量的指定物品
    public static boolean removeItemEqualsAmount(Player p, ItemStack old, int requested) {
        int amount = requested;
        // Nothing is taken unless the player holds the whole amount.
        if (getItemEqualsAmount(p, old) < amount) {
            return false;
        }
        PlayerInventory inventory = p.getInventory();
        // Walks slots in order, clearing whole matching stacks until one stack covers the rest,
        // e.g. 10 requested from stacks of 4 and 8 clears the 4 and leaves 2 of the 8.
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            if (item != null) {
                ItemStack newItem = item.clone();
                newItem.setAmount(1);
                if (old.equals(newItem)) {
                    if (item.getAmount() >= amount) {
                        if (item.getAmount() == amount) {
                            inventory.setItem(i, null);
                            return true;
                        }else {
                            // set amount
                            item.setAmount(item.getAmount() - amount);
                            return true;
                        }
                    }else {
                        inventory.setItem(i, null);
                        amount -= item.getAmount();
                    }
                }
            }
        }

        // Reached when no single stack finished the removal; true only if nothing was left to
        // take.
        if (amount == 0) {
            return true;
        }else return false;
    }

    /**
     * Fills progress tokens in the quest's own name, e.g. "Hunt <CURRENT.ROUND>/<TOTAL.ROUND>" may
     * read "Hunt 2/5". Unlike compute, counters come from q itself.
     */
    public static String formatName(Quest q, Player p) {
        String current_times = "";
        String current_round = "";
        String total_times = "";
        String total_round = "";
        String times = "";

        current_times = BookQuest.getSqloperation().getCurrentTimes(p, q) + "";
        current_round = BookQuest.getSqloperation().getCurrentRound(p, q) + "";
        total_times = BookQuest.getSqloperation().getTimes(p, q) + "";
        total_round = BookQuest.getSqloperation().getTotalRound(p, q) + "";

        times = q.isDay() ? (BookQuest.getSqloperation().getSameDayDoneTimes(p, q) + "") : (BookQuest.getSqloperation().getTimes(p, q) + "");
        return q.getName()
                .replace("<QUEST.NAME>", q.getName())
                .replace("<CURRENT.ROUND>", current_round)
                .replace("<CURRENT.TIMES>", current_times)
                .replace("<TOTAL.ROUND>", total_round)
                .replace("<TOTAL.TIMES>", total_times)
                .replace("<PLYAER.DONE.TIMES>", times)
                .replace("<DAY.DONE.TIMES>", times);
    }
}
