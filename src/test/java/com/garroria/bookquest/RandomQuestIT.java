/*
 * Tests of quest groups read from QuestGroup files: accepting a group draws one of its quests by
 * weight, from the Detailed entry matching the current times or else from Default, and the drawn
 * quest stands in lists and books in the group's place. The tests follow the times, round, total
 * round and total times counters through done, drop and reload, including how the Drop-Reset
 * switches behave. The group file is rewritten at GROUP and read again by bq reload.
 */
package com.garroria.bookquest;

import static com.garroria.bookquest.StandinServer.expect;
import static com.garroria.bookquest.StandinServer.expectNo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;

/** Random quests from QuestGroup/*.yml. */
public class RandomQuestIT {
    /**
     * The group file path, written and later rewritten with flipped Drop-Reset switches.
     */
    private static final Path GROUP = new File("plugins/BookQuest/QuestGroup/g.yml").toPath();
    private StandinServer s;

    @After
    public void stop() {
        if (s != null) {
            s.stop();
        }
    }

    @Test
    public void bountyDrawsForTheTimesAndCountsThemOnDone() throws Exception {
        s = StandinServer.start(null);
        // times 1 draws from Detailed.1, which holds only bounty_zombie
        expect(s.run("join Steve", "Steve: /bq quest accept bounty"), "[Steve] bar: [任务] 接受任务成功: 赏金任务",
                "§0§l赏金:僵尸", "§0已完成: §10 §0次 环数: §11");
        // Both the quest list and NPC 1 show the drawn sub-quest, never the group's own name.
        String list = s.run("Steve: /bq quest list", "Steve: click 1");
        expect(list, "/bq quest open bounty_zombie LIST", "/bq quest open bounty_zombie NPC");
        expectNo(list, "赏金任务");
        // Two kills complete bounty_zombie, and its exp reward raises Steve to level 1.
        expect(s.run("Steve: kill ZOMBIE", "Steve: kill ZOMBIE", "Steve: /bq quest done bounty_zombie", "show Steve"),
                "[Steve] bar: [任务] 恭喜,完成了任务 赏金:僵尸!!!", "[show] Steve level 1, exp 10,");
        // Finishing the sub-quest moves the group to times 2 of round 1.
        expect(s.run("Steve: /bq quest open bounty"), "§0第 1 轮 第 2 环,");
        // times 2 draws from Default; the reward is 10 * <CURRENT.TIMES>
        expect(s.run("Steve: /bq quest accept bounty"), "§0已完成: §11 §0次 环数: §12", " §0X §020\"");
    }

    @Test
    public void timesRoundsAndDropResetsFollowTheGroup() throws Exception {
        s = StandinServer.start(null);
        // ga and gb print the four counters in their text; gc needs level 5.
        Files.writeString(new File("plugins/BookQuest/CustomQuest/g.yml").toPath(), """
                ga: {Name: 甲, AcceptTimes: 0, DetailsText: ['T<CURRENT.TIMES> R<CURRENT.ROUND> TR<TOTAL.ROUND> TT<TOTAL.TIMES>']}
                gb: {Name: 乙, AcceptTimes: 0, DetailsText: ['T<CURRENT.TIMES> R<CURRENT.ROUND> TR<TOTAL.ROUND> TT<TOTAL.TIMES>']}
                gc: {Name: 丙, AcceptMinLevel: 5}
                """);
        // g runs 2 times per round and draws gb at times 2, ga otherwise; l always draws gc; w
        // gives ga a weight of 0.
        String group = """
                g:
                  Name: 组
                  AcceptTimes: 0
                  Round: 2
                  Drop-Reset-Times: true
                  Drop-Reset-Round: false
                  Detailed:
                    Default: {Quests: {ga: {Weight: 1}}}
                    '2': {Quests: {gb: {Weight: 1}}}
                l: {Name: 级, Detailed: {Default: {Quests: {gc: {Weight: 1}}}}}
                w:
                  Name: 权
                  AcceptTimes: 0
                  Detailed:
                    Default: {Quests: {ga: {Weight: 0}, gb: {Weight: 1}}}
                """;
        Files.writeString(GROUP, group);
        // The reload reads the new quest and group files before Steve joins.
        s.run("bq reload", "join Steve");
        // The first draw: times 1, round 1, no finished rounds or times yet.
        expect(s.run("Steve: /bq quest accept g"), "§0§l甲", "T1 R1 TR0 TT0");
        s.run("Steve: /bq quest done ga");
        // At times 2 the '2' entry draws gb; ga's completion shows as TT1.
        expect(s.run("Steve: /bq quest accept g"), "§0§l乙", "T2 R1 TR0 TT1");
        // past Round the round and the total rounds go up and the times start again
        s.run("Steve: /bq quest done gb");
        // gb completed times 2 of Round 2: the round rises to 2, the total rounds to 1, and times
        // restart at 1.
        expect(s.run("Steve: /bq quest accept g"), "§0§l甲", "T1 R2 TR1 TT2");
        s.run("Steve: /bq quest done ga");
        expect(s.run("Steve: /bq quest accept g"), "T2 R2 TR1 TT3");
        // Drop-Reset-Times true: dropping gb sets times back to 1 while the round stays 2 and TT
        // stays 3.
        expect(s.run("Steve: /bq quest drop gb"), "[Steve] bar: [任务] 放弃任务: 乙");
        expect(s.run("Steve: /bq quest accept g"), "§0§l甲", "T1 R2 TR1 TT3");
        // The switches are flipped: a drop now keeps the times and resets the round.
        Files.writeString(GROUP, group.replace("Times: true", "Times: false").replace("Round: false", "Round: true"));
        s.run("bq reload", "Steve: /bq quest done ga");
        // Done on ga gives TT4 and times 2.
        expect(s.run("Steve: /bq quest accept g"), "T2 R2 TR1 TT4");
        // the group's own id reaches its current sub-quest
        expect(s.run("Steve: /bq quest drop g"), "[Steve] bar: [任务] 放弃任务: 组");
        // Dropping g put the round back to 1 and kept times 2, so gb is drawn again; done on g
        // completes it.
        expect(s.run("Steve: /bq quest accept g", "Steve: /bq quest done g"), "§0§l乙", "T2 R1 TR1 TT4",
                "[Steve] bar: [任务] 恭喜,完成了任务 组!!!");
        // That completion ended round 1 at times 2, so the round and the total rounds both rise.
        expect(s.run("Steve: /bq quest accept g"), "T1 R2 TR2 TT5");
        // a drawn quest that refuses the player leaves its group unaccepted
        expect(s.run("Steve: /bq quest accept l"), "[Steve] bar: [任务] 你的等级无法接受该任务");
        // At level 5 gc accepts Steve, and the group takes its name.
        expect(s.run("Steve: level 5", "Steve: /bq quest accept l"), "§0§l丙");
        // a weight of 0 is never drawn
        for (int i = 0; i < 12; i++) {
            // Accepting and dropping in each round of the loop draws a fresh quest; over 12 draws
            // ga, with weight 0, never comes.
            String out = s.run("Steve: /bq quest accept w", "Steve: /bq quest drop w");
            expect(out, "§0§l乙");
            expectNo(out, "Exception");
        }
    }
}
