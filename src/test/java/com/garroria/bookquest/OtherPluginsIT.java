/*
 * Integration tests that start a StandinServer with a config snippet and quest definitions through
 * startWithQuests, drive it with scripted player and console commands through run, and match the
 * printed output with expect and expectNo. Each test turns on one add-on section with the config
 * edits built by on, then checks book JSON fragments, action-bar lines and show dumps of balances,
 * items or player state before and after a quest is done. The server held in s belongs to the
 * running test and is stopped after it by stop.
 */
package com.garroria.bookquest;

import static com.garroria.bookquest.StandinServer.expect;
import static com.garroria.bookquest.StandinServer.expectNo;
import static com.garroria.bookquest.StandinServer.startWithQuests;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The demands, rewards and hooks for the other plug-ins (Vault, PlayerPoints, PxPrefix,
 * PxRpg, SkillAPI, MythicMobs, ItemProtect, PlaceholderAPI with Residence, BookWindow), each with
 * its add.* switch turned on.
 */
public class OtherPluginsIT {
    /**
     * Start of the action-bar line for a finished quest; tests append the quest name and leave
     * whatever follows the name unmatched.
     */
    private static final String DONE = "[Steve] bar: [任务] 恭喜,完成了任务 ";
    private static final String NOT_DONE = "[Steve] bar: [任务] 你还未完成该任务";
    /**
     * Set by each test; it stays null if startup throws before the assignment, which stop has to
     * allow for.
     */
    private StandinServer s;

    @After
    public void stop() {
        // A test whose server never started leaves s null, so the check keeps the teardown from
        // hiding the real failure.
        if (s != null) {
            s.stop();
        }
    }

    /** Config edits turning on each add.* section's enable switch, e.g. on("money:\n    "). */
    private static String[] on(String... sections) {
        // Each section adds a pair: the disabled line, then the same line enabled. The section
        // prefix (indent and key) ties the edit to that section's enable line, so on("  money:\n
        // ") yields "  money:\n    enable: false" followed by "  money:\n    enable: true",
        // leaving other sections' enable lines alone.
        List<String> edits = new ArrayList<>();
        for (String section : sections) {
            edits.add(section + "enable: false");
            edits.add(section + "enable: true");
        }
        // A zero-length array argument makes toArray return a String[] sized to the list, two
        // entries per section.
        return edits.toArray(new String[0]);
    }

    /**
     * Steve starts with 100; the demand withdraws 30 and the reward deposits 5, so 100 - 30 + 5
     * leaves the 75 checked at the end.
     */
    @Test
    public void moneyIsShownWithdrawnAndDepositedThroughTheChosenBridge() throws Exception {
        // XPBank is last in getEconomy's chain; its bridge passes on to the stand-in economy.
        s = startWithQuests("economy: XPBank\nVault: {balances: {Steve: 100}, currency: 金币}\n",
                "pay: {Name: 交税, Demand: [money 30], Reward: [money 5]}\n", on("  money:\n    "));
        // The startup log names the bridge chosen by the economy key.
        expect(s.all(), "经济关联: XPBank");
        // Alex has no account: it is opened on join, at 0.
        String alex = s.run("join Alex", "show Alex", "Alex: /bq quest accept pay", "Alex: /bq quest done pay");
        // With a balance of 0 the demand count is red and shows 0 of 30, and done is refused.
        expect(alex, "[show] XPBank: balance 0.0 金币", "(§c0§0/30)", "[Alex] bar: [任务] 你还未完成该任务");
        String steve = s.run("join Steve", "Steve: /bq quest accept pay");
        // The hover names the currency; the count is green and reads 30/30 although Steve holds
        // 100, so the shown amount stops at what is needed. The reward line shows its amount 5.
        expect(steve, "{\"hoverEvent\":{\"action\":\"show_text\",\"value\":[{\"text\":\"§7游戏币: 金币\"}]},\"text\":\"§6金币\"}",
                "(§a30§0/30)", " §0X §05");
        expect(s.run("Steve: /bq quest done pay", "show Steve"), DONE + "交税", "[show] XPBank: balance 75.0 金币");
    }

    @Test
    public void pointsAreLookedAtTakenAndGiven() throws Exception {
        // 50 points, less the 20 demanded, plus the 7 rewarded, gives the 37 checked after done.
        s = startWithQuests("PlayerPoints: {points: {Steve: 50}}\n",
                "pts: {Name: 点券任务, Demand: [pp 20], Reward: [pp 7]}\n", on("  player-points:\n    "));
        String out = s.run("join Steve", "Steve: /bq quest accept pts");
        // The hover shows the 50 points held while the demand line reads 20/20.
        expect(out, "\"value\":[{\"text\":\"§7当前点券: 50\"}]},\"text\":\"§6点券\"}", "(§a20§0/20)", " §0X §07");
        expect(s.run("Steve: /bq quest done pts", "show Steve"), DONE + "点券任务", "[show] PlayerPoints: points 37");
    }

    @Test
    public void prefixWornIsNeededAndGivenWithItsTagLines() throws Exception {
        // Steve wears hero, which the demand needs; Alex wears bad, and bad's fail flag makes
        // giving it fail.
        s = startWithQuests("PxPrefix: {prefixes: {hero: {chat: '&6[英雄]', tag: ['&7称号: 英雄']},"
                + " bad: {chat: '&c[坏]', fail: true}}, worn: {Steve: hero, Alex: bad}}\n",
                "wear: {Name: 称号任务, Demand: [pxprefix hero], Reward: [pxprefix hero, pxprefix bad]}\n",
                on("  PxPrefix:\n    "));
        // Alex wears bad, so the hero demand shows 0 of 1.
        expect(s.run("join Alex", "Alex: /bq quest accept wear"), "(§c0§0/1)");
        String book = s.run("join Steve", "Steve: /bq quest accept wear");
        // Each prefix line puts its tag lines after the chat prefix in the hover, joined by a
        // newline, on the demand and on the reward alike.
        expect(book, "\"value\":[{\"text\":\"§7需要穿戴称号 §6[英雄]\\n§7称号: 英雄\"}]},\"text\":\"§n穿戴称号 §6[英雄]\"}",
                "(§a1§0/1)", "\"value\":[{\"text\":\"§7获得称号 §6[英雄]\\n§7称号: 英雄\"}]},\"text\":\"§d称号\"}");
        // givePrefix answering 2 fails that reward alone; the quest is still done.
        String done = s.run("Steve: /bq quest done wear", "show Steve");
        // Only the hero reward takes effect: Steve still wears and owns hero alone, and bad
        // appears only in the warning.
        expect(done, "[WARN] [BookQuest] pxprefix bad 奖励运行出错\n错误:[sql error]", DONE + "称号任务",
                "[show] PxPrefix: wears hero, owns [hero]");
    }

    @Test
    public void pxRpgClassesItemsAndExpAreNeededAndGiven() throws Exception {
        // Steve starts as a warrior with 100 exp; gift hands over what rpg demands, and rpg then
        // takes the items and 40 exp.
        s = startWithQuests("PxRpg: {players: {Steve: {main: warrior, exp: 100}}}\n",
                "gift: {Name: 礼物, Reward: [pxrpgclass list mage, pxrpg EQUIP blade 1 3 EQUIP, pxrpg MATERIAL ore 2,"
                        + " pxrpgexp 15]}\n"
                        + "rpg: {Name: 职业任务, Demand: [pxrpgclass main warrior, pxrpgclass list mage,"
                        + " pxrpg MATERIAL ore 2, pxrpg EQUIP blade 1 3, pxrpgexp 40]}\n",
                on("  PxRpg:\n    "));
        // Before the gift only the warrior class and the 40 exp (of 100 held) are met, so done is
        // refused.
        String before = s.run("join Steve", "Steve: /bq quest accept rpg", "Steve: /bq quest done rpg");
        expect(before, "\"value\":[{\"text\":\"§7主职业为该职业\"}]},\"text\":\"§5§c战士\"},{\"extra\":[{\"text\":\"§0 (§a1§0/1)\"}]",
                "\"value\":[{\"text\":\"§7拥有该职业\"}]},\"text\":\"§5§9法师\"},{\"extra\":[{\"text\":\"§0 (§c0§0/1)\"}]",
                "\"value\":[{\"text\":\"§7稀有材料\\n§8PxRpg MATERIAL ore Lv.-1 NONE\"}]},\"text\":\"§7秘银矿\"},"
                        + "{\"extra\":[{\"text\":\"§0 (§c0§0/2)\"}]",
                "\"value\":[{\"text\":\"§7PxRpg 装备\"}]},\"text\":\"§b寒冰剑\"}", "(§a40§0/40)", NOT_DONE);
        // Gift adds mage to the classes, gives the sword and two ores, and raises exp from 100 to
        // 115.
        String gift = s.run("Steve: /bq quest accept gift", "Steve: /bq quest done gift", "show Steve");
        expect(gift, "[show] slot 0: 1 x DIAMOND_SWORD \"§b寒冰剑\" [§8PxRpg EQUIP blade Lv.3 EQUIP]",
                "[show] slot 1: 2 x IRON_INGOT \"§7秘银矿\" [§7稀有材料, §8PxRpg MATERIAL ore Lv.0 NONE]",
                "[show] PxRpg: main warrior, exp 115.0, classes [warrior, mage]");
        // Done on rpg takes 40 of the 115 exp, leaving 75, and keeps the classes.
        String done = s.run("Steve: /bq quest done rpg", "show Steve");
        expect(done, DONE + "职业任务", "[show] PxRpg: main warrior, exp 75.0, classes [warrior, mage]");
        // No slot lines means the demanded sword and ores were taken from the inventory.
        expectNo(done, "[show] slot");
    }

    @Test
    public void skillExpIsNeededAndExpLevelsAndPointsAreGiven() throws Exception {
        // The three reward kinds sit under skill, so their enable lines are matched at six spaces
        // of indent.
        s = startWithQuests("SkillAPI: {players: {Steve: {class: 法师, exp: 100}}}\n",
                "skill: {Name: 技能任务, Demand: [skillexp 30], Reward: [skillexp 10, skilllevel 2, skillpoint 3]}\n",
                on("  skill:\n    ", "skill-exp:\n      ", "skill-level:\n      ", "skill-point:\n      "));
        String book = s.run("join Steve", "Steve: /bq quest accept skill");
        expect(book, "\"text\":\"§a技能经验\"},{\"extra\":[{\"text\":\"§0 (§a30§0/30)\"}]", "\"text\":\"§a技能等级\"},"
                + "{\"extra\":[{\"text\":\" §0X §02\"}]", "\"text\":\"§a技能点\"},{\"extra\":[{\"text\":\" §0X §03\"}]");
        // 100 - 30 + 10.
        expect(s.run("Steve: /bq quest done skill", "show Steve"), DONE + "技能任务",
                "[show] SkillAPI: class 法师, level 3, exp 80.0, points 3");
    }

    @Test
    public void mythicMobKillsCountUnderTheRegexName() throws Exception {
        // The edits are passed directly because besides the enable switch the name regex is
        // changed too.
        s = startWithQuests("MythicMobs: {mobs: {SkeletonKing: {display: '&c骷髅 王', type: SKELETON}}}\n",
                "mm: {Name: 骷髅王任务, Demand: [mmmob SkeletonKing 2]}\n",
                "  mythicmobs:\n    enable: false", "  mythicmobs:\n    enable: true",
                "name-regex: '.*'", "name-regex: '.王'");
        // The name is matched with colours and spaces stripped: "骷髅王".
        String out = s.run("join Steve", "Steve: /bq quest accept mm", "Steve: kill SKELETON",
                "Steve: kill mythic:SkeletonKing", "Steve: /bq quest open mm");
        // The regex '.王' matches 髅王 inside 骷髅王, and that match is used as the mob's name; the
        // amount prints as 2.0.
        expect(out, "\"value\":[{\"text\":\"§7击杀 髅王 2.0 只\"}]},\"text\":\"髅王\"},{\"extra\":[{\"text\":\"§0 (§c1§0/2)\"}]");
        // The second mythic kill brings the count to 2, so done succeeds.
        expect(s.run("Steve: kill mythic:SkeletonKing", "Steve: /bq quest done mm"), DONE + "骷髅王任务");
    }

    @Test
    public void withDamageProtectTheTopDamagerGetsTheKill() throws Exception {
        // A null first argument adds no server config; the only edit turns damage-protect on.
        s = startWithQuests(null, "z: {Name: 僵尸任务, Demand: [mob ZOMBIE 1]}\n",
                "damage-protect: false", "damage-protect: true");
        String out = s.run("join Steve", "join Alex", "Steve: /bq quest accept z", "Alex: /bq quest accept z",
                "Alex: hit ZOMBIE 30", "Steve: kill last", "Steve: /bq quest done z", "Alex: /bq quest done z");
        // Alex dealt the 30 damage and Steve landed the kill, so the kill is credited to Alex:
        // Steve's done is refused and Alex's succeeds.
        expect(out, "[INFO] Steve killed ZOMBIE", NOT_DONE, "[Alex] bar: [任务] 恭喜,完成了任务 僵尸任务");
    }

    @Test
    public void placeholdersFillBookLinesAndAmountsWhilePlaceholderApiIsOn() throws Exception {
        // town.shop lies inside town; the third area's name has the form of a UUID and lies well
        // away from both.
        String areas = "Residence: {areas: {town: {x1: -50, z1: -50, x2: 50, z2: 50}, town.shop: {x1: 0, z1: 0, x2: 5, z2: 5},"
                + " 3f2504e0-4f89-11d3-9a0c-0305e82c3301: {x1: 100, z1: 100, x2: 110, z2: 110}}}\n";
        // The four residence placeholders are the area's short name, full name, parent and child;
        // the random placeholder takes weighted choices.
        String quest = "here:\n  Name: 领地任务\n  DetailsText: ['&0在 %bookquest_residence%|%bookquest_residenceall%"
                + "|%bookquest_residencefather%|%bookquest_residenceson%|%bookquest_random:0,5,x%']\n"
                + "  Demand: ['exp %bookquest_random:0,5%']\n";
        // No config edits: the expected output shows placeholders filled with the default config.
        s = startWithQuests(areas, quest);
        // Weight 0 is never drawn and x is skipped, so random:0,5 always gives 5.
        String out = s.run("join Steve", "Steve: /bq quest open here", "Steve: tp 105 64 105",
                "Steve: /bq quest open here", "Steve: tp 20 64 20", "Steve: /bq quest open here",
                "Steve: tp 200 64 200", "Steve: /bq quest open here");
        // Steve's starting point lies in the shop, giving shop, town.shop, town and shop; the
        // UUID-named area shows 副本内 in all four places, town alone shows town, and outside any
        // area it is 荒野. The exp demand of 5 is unmet at 0.
        expect(out, "{\"text\":\"§0在 shop|town.shop|town|shop|5\"}", "{\"text\":\"§0在 副本内|副本内|副本内|副本内|5\"}",
                "{\"text\":\"§0在 town|town|town|town|5\"}", "{\"text\":\"§0在 荒野|荒野|荒野|荒野|5\"}", "(§c0§0/5)");
        // The first server is stopped before a second starts; s is then reassigned, so stop tears
        // down only the second.
        s.stop();
        // The plugin list leaves out PlaceholderAPI, so the placeholders stay as written and the
        // exp demand is read as 0, shown met at 0 of 0.
        s = startWithQuests("plugins: [Citizens, Vault, iConomy, Residence]\n" + areas, quest);
        out = s.run("join Steve", "Steve: /bq quest open here");
        expect(out, "{\"text\":\"§0在 %bookquest_residence%|", "(§a0§0/0)");
    }
}
