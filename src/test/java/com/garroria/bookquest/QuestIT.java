/*
 * Integration tests of the quest flow on SQLite storage: start adds a quest file and an item file
 * to the default setup and reloads, then each test drives the StandinServer with scripted commands
 * and checks action-bar, chat, book JSON and show output. The nested Events listener prints
 * accept, drop and done events and can cancel accepts through its static flag. sql writes to the
 * database directly to set counters before a check, and lines splits the output into book pages.
 */
package com.garroria.bookquest;

import static com.garroria.bookquest.StandinServer.expect;
import static com.garroria.bookquest.StandinServer.expectNo;
import static com.garroria.bookquest.StandinServer.lines;
import static com.garroria.bookquest.StandinServer.sql;
import static com.garroria.bookquest.StandinServer.write;
import static org.junit.Assert.assertEquals;

import com.garroria.bookquest.api.event.QuestAcceptEvent;
import com.garroria.bookquest.api.event.QuestDoneEvent;
import com.garroria.bookquest.api.event.QuestDropEvent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.After;
import org.junit.Test;

/** Quests from accept to done, their books, NPC lists, items and resets (on SQLite). */
public class QuestIT {
    /**
     * Set by start or by a test; stop checks it for null so a failed start is not masked.
     */
    private StandinServer s;

    @After
    public void stop() {
        if (s != null) {
            s.stop();
        }
    }

    /**
     * Builds Steve's action-bar line with the quest tag; expect matches it as part of the output.
     */
    static String bar(String msg) {
        return "[Steve] bar: [任务] " + msg;
    }

    /** The server with two more quests and an item with a damage value, read by bq reload. */
    private StandinServer start(String... configEdits) throws Exception {
        // The server starts on the default config with the given edits; the files written after it
        // only take effect on the reload below.
        s = StandinServer.start(null, configEdits);
        // gate needs NPC 1 in range, welcome done, zombie_hunt never done and level 10. reward's
        // amounts are formulas of the level, and its cmd rewards run as op, player or console with
        // %_% standing for a space, as the 'bq npc open 99' in the slip test shows.
        write("plugins/BookQuest/CustomQuest/Test.yml", "gate:\n  Name: 关卡\n  Trust: [1]\n  Front: [welcome]\n"
                + "  NoNeed: [zombie_hunt]\n  AcceptMinLevel: 10\n"
                + "reward:\n  Name: 奖赏\n  AcceptItems: [item bread 1]\n"
                + "  Demand: ['itemdisplay apple <PLAYER.LEVEL>*2', item bread 1, 'exp <PLAYER.LEVEL>*10']\n"
                + "  Reward: ['exp <QUEST.LEVEL>+1', item gem 2, 'cmd op bq%_%item%_%give%_%{player}%_%bread 公告 全服公告',\n"
                + "    'cmd player bq%_%quest%_%list', 'cmd con bq%_%item%_%give%_%%player%%_%sword']\n"
                + "slip:\n  Name: 失误\n  Reward: ['cmd op bq%_%npc%_%open%_%99']\n");
        // A damage of 1 shows up as COAL:1 in the show dump.
        write("plugins/BookQuest/CustomItem/Test.yml", "gem:\n  type: COAL\n  damage: 1\n  name: '&9宝石'\n  lore: ['&7黑色的']\n");
        // The count of 11 includes the three quests written here, which confirms the file was
        // read.
        expect(s.run("bq reload"), "载入任务数量: 11");
        return s;
    }

    @Test
    public void acceptChecksRunInOrderEachWithItsMessage() throws Exception {
        start();
        // Far from the Trust NPC: distance comes before Front (its message is level-not-accord's).
        expect(s.run("join Steve", "Steve: tp 40 64 0", "Steve: /bq quest accept gate"), bar("你的等级无法接受该任务"));
        // Back in range, the Front check fails because welcome is not done yet.
        expect(s.run("Steve: tp 0 64 0", "Steve: /bq quest accept gate"), bar("前置任务未完成,无法接受该任务"));
        // The second accept of a held quest gives the already-accepted message.
        expect(s.run("Steve: /bq quest accept welcome", "Steve: /bq quest accept welcome"), bar("你已经接受了该任务"));
        expect(s.run("Steve: /bq quest accept gate"), bar("你的等级无法接受该任务"));
        // AcceptTimes comes before distance.
        s.run("Steve: exp 30", "Steve: /bq quest done welcome", "Steve: tp 40 64 0");
        expect(s.run("Steve: /bq quest accept welcome"), bar("已经完成过该任务或者超过了完成次数"));
        // zombie_hunt accepts levels 5 to 50 (shown in its book), so 4 and 51 are refused and 5
        // passes.
        expect(s.run("Steve: tp 0 64 0", "Steve: level 4", "Steve: /bq quest accept zombie_hunt"), bar("你的等级无法接受该任务"));
        expect(s.run("Steve: level 51", "Steve: /bq quest accept zombie_hunt"), bar("你的等级无法接受该任务"));
        expect(s.run("Steve: level 5", "Steve: /bq quest accept zombie_hunt"), bar("接受任务成功: 清理僵尸"));
        // NoNeed comes before the level (gate needs 10): accepted, then done.
        expect(s.run("Steve: /bq quest accept gate"), bar("你完成了不能完成的任务,所以该任务无法继续接受"));
        // Three kills meet zombie_hunt's demand of 3.
        s.run("Steve: kill ZOMBIE", "Steve: kill ZOMBIE", "Steve: kill ZOMBIE", "Steve: /bq quest done zombie_hunt");
        // Once the NoNeed quest is done, gate gives a different refusal.
        expect(s.run("Steve: /bq quest accept gate"), bar("你已经无法继续接受该任务"));
    }

    /** Prints the quest events; cancels accepts while cancel is set. */
    public static class Events implements Listener {
        /**
         * Static, so the test switches it on the class while the registered instance reads it; it
         * is set back to false within the same test.
         */
        static boolean cancel;

        @EventHandler
        public void accept(QuestAcceptEvent e) {
            System.out.println("[event] accept " + e.getQeust().getID());
            // Passing the flag cancels the accept only while cancel is true.
            e.setCancelled(cancel);
        }

        @EventHandler
        public void drop(QuestDropEvent e) {
            System.out.println("[event] drop " + e.getQuest().getID());
        }

        @EventHandler
        public void done(QuestDoneEvent e) {
            System.out.println("[event] done " + e.getQuest().getID());
        }
    }

    @Test
    public void eventsAreFiredACancelledAcceptStopsAndDemandsAreToldOfADrop() throws Exception {
        start();
        // Registered against the plugin instance, so the handlers receive the plugin's events.
        Bukkit.getPluginManager().registerEvents(new Events(), BookQuest.getBookQuest());
        Events.cancel = true;
        String cancelled = s.run("join Steve", "Steve: level 5", "Steve: /bq quest accept zombie_hunt");
        // A cancelled accept gives a chat failure message and opens no book.
        expect(cancelled, "[event] accept zombie_hunt", "[Steve] chat: §c接受任务失败");
        expectNo(cancelled, "book:");
        Events.cancel = false;
        expect(s.run("Steve: /bq quest accept zombie_hunt", "Steve: kill ZOMBIE", "Steve: /bq quest open zombie_hunt"),
                bar("接受任务成功: 清理僵尸"), "(§c1§0/3)");
        expect(s.run("Steve: /bq quest drop zombie_hunt"), "[event] drop zombie_hunt");
        // The mob demand's counter went with the drop.
        expect(s.run("Steve: /bq quest accept zombie_hunt"), "(§c0§0/3)");
        expect(s.run("Steve: kill ZOMBIE", "Steve: kill ZOMBIE", "Steve: kill ZOMBIE", "Steve: /bq quest done zombie_hunt"),
                "[event] done zombie_hunt", bar("恭喜,完成了任务 清理僵尸!!!"));
    }

    @Test
    public void booksFillEveryPlaceholderAndTheirButtonsRunTheCommands() throws Exception {
        start();
        // welcome is accepted and its exp demand met, so later lists and the NPC book show it as
        // ready.
        s.run("join Steve", "Steve: level 5", "Steve: /bq quest accept welcome", "Steve: exp 30");
        String info = s.run("Steve: /bq quest accept zombie_hunt");
        // Each book: line of the accept output is one page; there are two.
        List<String> pages = lines(info, "[Steve] book: ");
        assertEquals(2, pages.size());
        // The NPC's hover: name, id 1, coordinates and residence none.
        String npc = "{\"hoverEvent\":{\"action\":\"show_text\",\"value\":[{\"text\":\"§e§a村长\\n§7编号: 1\\n"
                + "§7坐标: x: 3y: 64z: 0\\n§7领地: none\"}]},\"text\":\"§a村长\"}";
        // 13 lines on the first page: name, type and levels, counts, details, NPCs, demands, the rewards' title.
        expect(pages.get(0), "§0§l清理僵尸", "§0类型: §2支线任务 §0等级: §15-50", "§0已完成: §10 §0次 环数: §11",
                "§0夜里僵尸越来越多了,", "{\"text\":\"    §0- §0§n\"}],\"text\":\"\"}," + npc + "],\"text\":\"\"},{\"text\":\"\\n\"},"
                + "{\"text\":\"§0§l交付任务:\"}", "§0§l任务需求:", "{\"hoverEvent\":{\"action\":\"show_text\",\"value\":"
                + "[{\"text\":\"§7击杀指定的怪物\"}]},\"text\":\"僵尸\"},{\"extra\":[{\"text\":\"§0 (§c0§0/3)\"}]",
                "{\"text\":\"\\n\"},{\"text\":\"§0§l任务奖励:\"}],\"text\":\"\"}");
        // The JSON holds regex metacharacters, so it is quoted; a limit of -1 keeps the trailing
        // empty piece, so pieces minus one is the exact count of occurrences, 2 here.
        assertEquals(2, pages.get(0).split(java.util.regex.Pattern.quote(npc), -1).length - 1);
        // The second page holds the rewards (exp 100, three bread) and the drop button with its
        // command.
        expect(pages.get(1), "\"text\":\"§a经验值\"},{\"extra\":[{\"text\":\" §0X §0100\"}]",
                "[{\"text\":\"§7刚出炉的面包\"}]},\"text\":\"§6面包\"},{\"extra\":[{\"text\":\" §0X §03\"}]",
                "{\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/bq quest Drop zombie_hunt\"},\"hoverEvent\":"
                + "{\"action\":\"show_text\",\"value\":[{\"text\":\"§7点击放弃该任务\"}]},\"text\":\"§0【§c§n放弃任务§0】\"}");
        // Steve holds two quests; welcome's marker is green since it can be done, zombie_hunt's
        // grey.
        expect(s.run("Steve: /bq quest list"), "§0§l任务列表 §0(2)", "{\"clickEvent\":{\"action\":\"run_command\",\"value\":"
                + "\"/bq quest open welcome LIST\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":[{\"text\":\"§7单击查看任务详情\"}]},"
                + "\"text\":\"§a§l？ §0§n新手报到\"}", "\"value\":\"/bq quest open zombie_hunt LIST\"", "\"text\":\"§7§l？ §0§n清理僵尸\"}");
        // Opened at the NPC, a quest that can be done shows the done button, its demand met.
        expect(s.run("Steve: /bq quest open welcome NPC"), "§0等级: §1∞", "(§a10§0/10)", "\"value\":\"/bq quest Done welcome\"");
        // Done spelled with a capital, as the button sends it, is accepted.
        expect(s.run("Steve: /bq quest Done welcome"), bar("恭喜,完成了任务 新手报到!!!"));
        // gate's level range reads 10 to ∞ and its book offers the Accept button.
        expect(s.run("Steve: /bq quest open gate"), "§0等级: §110-∞", "\"value\":\"/bq quest Accept gate\"");
        expect(s.run("Steve: /bq quest Accept letter"), bar("接受任务成功: 村长的信"));
    }

    @Test
    public void longListsKeepTheirLastPageAndEditedTemplatesTheirEntries() throws Exception {
        // The edits put the optional rewards and the state line into the book template, add 处
        // after the deliver NPC and show a demand by its name.
        start("  - '<QUEST.REWARD>'\n  - '&0&l可选奖励 &0(选 <QUEST.MULTISELECTAMOUNT> 项):'\n  - '<QUEST.MULTISELECT>'\n"
                + "  - ''\n  - '<QUEST.STATE>'\n", "  - '&0<QUEST.STATE> 状态'\n  - '<QUEST.REWARD>'\n",
                "&0&n<QUEST.DELIVER>'", "&0&n<QUEST.DELIVER> 处'", "NotDone: '&0- &0&n<DEMAND>", "NotDone: '&0- &0&n<DEMAND.NAME>");
        // Fifteen rewards push the book to a third page; the two apple demands ask for 5 each, out
        // of the same stock.
        StringBuilder quests = new StringBuilder("many:\n  Name: 多\n  Deliver: [1]\n  Demand: [item coin 1, item apple 5, item apple 5]\n"
                + "  Reward: [exp 1, exp 2, exp 3, exp 4, exp 5, exp 6, exp 7, exp 8, exp 9, exp 10, exp 11, exp 12, exp 13, exp 14, exp 15]\n");
        // Twelve more quests at NPC 1 make its list long.
        for (int i = 1; i <= 12; i++) {
            quests.append("t").append(i).append(": {Name: 第").append(i).append(", Trust: [1]}\n");
        }
        write("plugins/BookQuest/CustomQuest/Many.yml", quests.toString());
        // The name contains $1, which must come through into the book as written.
        write("plugins/BookQuest/CustomItem/Coin.yml", "coin: {type: GOLD_NUGGET, name: '&6$1 金币'}\n");
        s.run("bq reload", "join Steve");
        // The rewards run onto a third page; the button and the NPC's name each come once on their line.
        String info = s.run("Steve: /bq quest open many");
        // The coin demand shows its item name including $1, and the last reward (15) is printed.
        expect(info, "§0- §0§n§6$1 金币§0 (§c0§0/1)", " §0X §015\"", "/bq quest Accept many\"}", "{\"text\":\" 处\"}");
        // Split with -1 counts occurrences: the Accept button comes exactly once.
        assertEquals(1, info.split("/bq quest Accept many", -1).length - 1);
        assertEquals(1, info.split("§7编号: 1", -1).length - 1);
        // Clicking NPC 1 lists all twelve added quests.
        String list = s.run("Steve: click 1");
        for (int i = 1; i <= 12; i++) {
            expect(list, "§0§n第" + i + "\"");
        }
        // Of two demands for 5 apples each, with 7 held, the second takes none.
        s.run("bq item give Steve coin 1", "bq item give Steve apple 7", "Steve: /bq quest accept many");
        expect(s.run("Steve: /bq quest done many", "show Steve"), "2 x APPLE");
    }

    @Test
    public void npcListsByRightClickAndCommandWithinTheDistance() throws Exception {
        // Base.OP set to true is what frees ops from the distance below.
        start("OP: false", "OP: true");
        // NPC 1 lists four quests; zombie_hunt is left out of it.
        String list = s.run("join Steve", "Steve: click 1");
        expect(list, "任务列表 §0(4)", "\"value\":\"/bq quest open welcome NPC\"", "\"text\":\"§6§l？ §0§n新手报到\"");
        expectNo(list, "zombie_hunt");
        expect(s.run("Steve: /bq quest accept welcome", "Steve: exp 30", "Steve: click 1"), "任务列表 §0(4)",
                "\"text\":\"§a§l？ §0§n新手报到\"");
        // Without op, the npc open command is refused.
        expect(s.run("Steve: /bq npc open 1"), bar("你没有权限执行这个命令"));
        // At 40 blocks, outside the distance of 6, right-click opens no book.
        expectNo(s.run("Steve: tp 40 64 0", "Steve: click 1"), "book:");
        // Base.OP: ops are not held to the distance.
        expect(s.run("Steve: op", "Steve: click 1"), "任务列表 §0(4)");
        // The config is edited on disk and then read again by bq reload.
        Path config = Path.of("plugins/BookQuest/config.yml");
        // Base.Distance 0: no distance check.
        Files.writeString(config, Files.readString(config).replace("Distance: 6", "Distance: 0"));
        // With the distance check off, a non-op gets the list from 40 blocks away.
        expect(s.run("Steve: deop", "bq reload", "Steve: click 1"), "任务列表 §0(4)");
        Files.writeString(config, Files.readString(config).replace("EnableRightClick: true", "EnableRightClick: false"));
        // With right-click off, clicking opens nothing, while an op can still open the list by
        // command.
        expectNo(s.run("bq reload", "Steve: click 1"), "book:");
        expect(s.run("Steve: op", "Steve: /bq npc open 1"), "任务列表 §0(4)");
    }

    @Test
    public void itemGiveGivesCustomItems() throws Exception {
        start();
        // Steve is not op yet, so the command is refused.
        expect(s.run("join Steve", "Steve: /bq item give Steve gem 2"), bar("你没有权限执行这个命令"));
        expect(s.run("Steve: op", "Steve: /bq item give Steve nosuch"), "[Steve] chat: §c未发现有该物品: nosuch");
        expect(s.run("Steve: /bq item give Alex gem"), "[Steve] chat: §c玩家不在线或者不存在...");
        // The console gives a sword with no amount, which yields 1; the gem keeps its damage, name
        // and lore.
        expect(s.run("Steve: /bq item give Steve gem 2", "bq item give Steve sword", "show Steve"),
                "[show] slot 0: 2 x COAL:1 \"§9宝石\" [§7黑色的]", "[show] slot 1: 1 x DIAMOND_SWORD \"§b新手之剑\" [§7村长送给新人的剑]");
    }

    @Test
    public void demandsAndRewardsWithComputedAmounts() throws Exception {
        start();
        // At level 3 the apple demand is 3*2 = 6, the exp demand 3*10 = 30 and the exp reward 3+1
        // = 4; AcceptItems gives one bread on accept.
        String accept = s.run("join Steve", "Steve: level 3", "Steve: /bq quest accept reward", "show Steve");
        expect(accept, "\"text\":\"§c红苹果\"},{\"extra\":[{\"text\":\"§0 (§c0§0/6)\"}]", "(§c0§0/30)", "\"text\":\"§6面包\"},{\"extra\":[{\"text\":\"§0 (§a1§0/1)\"}]", "§9宝石", " §0X §04",
                "[{\"text\":\"全服公告\"}]},\"text\":\"公告\"", "[show] slot 0: 1 x BREAD");
        // <PLAYER.LEVEL> is the level now, <QUEST.LEVEL> the level at accepting.
        // Exactly the exp needed (40) is enough, and paying it all takes the level to 0.
        s.run("Steve: level 4", "bq item give Steve apple 7", "Steve: exp 40");
        expect(s.run("Steve: /bq quest done reward"), bar("你还未完成该任务"));
        // The eighth apple meets the demand; done takes the 40 exp and then gives 4, leaving level
        // 0 with 4 exp.
        String done = s.run("bq item give Steve apple 1", "Steve: /bq quest done reward", "show Steve");
        // The player cmd reward opens the quest list book; the op reward gives bread back and the
        // console reward the sword.
        expect(done, bar("恭喜,完成了任务 奖赏!!!"), "[Steve] book: {\"extra\":[{\"text\":\"§0§l任务列表",
                "[show] Steve level 0, exp 4, at 0.0 64.0 0.0\n", "[show] slot 0: 2 x COAL:1", "[show] slot 1: 1 x BREAD",
                "[show] slot 2: 1 x DIAMOND_SWORD");
        // All eight apples were taken.
        expectNo(done, "APPLE");
        // A command that throws still takes the op back.
        String slip = s.run("Steve: /bq quest accept slip", "Steve: /bq quest done slip", "show Steve");
        expect(slip, "CommandException: Unhandled exception executing command 'bq npc open 99'", "[show] Steve level 0");
        // No op in the show dump means the op given for the command was taken back.
        expectNo(slip, ", op");
    }

    @Test
    public void resetAndResetAllSetTheCountersBack() throws Exception {
        start();
        // Reset is refused until Steve is op.
        expect(s.run("join Steve", "Steve: /bq quest reset Steve bounty"), bar("你没有权限执行这个命令"));
        // Accepting bounty draws bounty_zombie; two kills complete it and raise the bounty's times
        // to 2.
        s.run("Steve: /bq quest accept bounty", "Steve: kill ZOMBIE", "Steve: kill ZOMBIE", "Steve: /bq quest done bounty_zombie");
        expect(s.run("Steve: /bq quest open bounty"), "第 1 轮 第 2 环");
        s.run("Steve: /bq quest open daily_spider");
        // The update must touch exactly one row, daily_spider's, so its counter reads 3 before
        // resetall.
        assertEquals(1, sql("UPDATE bookquest SET current_times = 3 WHERE quest = 'daily_spider'"));
        // resetall: the day quests only.
        s.run("Steve: op", "Steve: /bq quest resetall Steve");
        // The day quest's counter goes back to 1 while bounty's stays at 2.
        expect(s.run("Steve: /bq quest open daily_spider"), "环数: §11");
        expect(s.run("Steve: /bq quest open bounty"), "第 1 轮 第 2 环");
        // Reset from the console sets bounty back to times 1.
        expect(s.run("bq quest reset Steve bounty", "Steve: /bq quest open bounty"), "第 1 轮 第 1 环");
        expect(s.run("Steve: /bq quest reset Alex bounty"), bar("玩家不存在或者不在线"));
        expect(s.run("Steve: /bq quest reset Steve nosuch"), bar("未发现指定任务: nosuch"));
    }

    @Test
    public void messagesGoToChatWithSendTypeChat() throws Exception {
        // Send-Type chat sends the full coloured message to chat and nothing to the action bar.
        start("Send-Type: bar", "Send-Type: chat");
        String out = s.run("join Steve", "Steve: /bq quest accept welcome");
        expect(out, "[Steve] chat: §7[§b任务§7] §a接受任务成功: §e新手报到");
        expectNo(out, "bar:");
    }
}
