/*
 * Integration tests that start the test server, write a quest file with four counted demands,
 * drive players through text commands and match the printed lines. Each test first calls start,
 * which writes count.yml, reloads the plugin and joins Steve, so the quests exist before any
 * player command runs. stop runs after each test and shuts the server down.
 */
package com.garroria.bookquest;

import static com.garroria.bookquest.StandinServer.expect;
import static org.junit.Assert.assertEquals;

import com.garroria.bookquest.api.QuestAPI;
import com.garroria.bookquest.api.event.AmountIncreaseEvent;
import com.pixiong.worldinstance.api.Instance;
import com.pixiong.worldinstance.api.RunInstance;
import com.pixiong.worldinstance.api.StopType;
import com.pixiong.worldinstance.api.event.InstanceEndEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.After;
import org.junit.Test;

/** Counted demands (mob, seek, quest, instance), kept in bookquest_times. */
public class CountedDemandIT {
    /**
     * A find-and-replace pair for the config that turns the disabled PxInstance section into an
     * enabled one. The quest and instance tests pass it to start.
     */
    private static final String[] PX_INSTANCE = {"  PxInstance:\n    enable: false", "  PxInstance:\n    enable: true"};
    /**
     * The bar message a done command gives while the demand is unmet. Several tests expect it.
     */
    private static final String NOT_DONE = "[Steve] bar: [任务] 你还未完成该任务";
    private StandinServer s;

    @After
    public void stop() {
        if (s != null) {
            s.stop();
        }
    }

    /**
     * The config edits go straight to StandinServer.start. count.yml is written after the server
     * is up, so bq reload is needed before its quests can be accepted.
     */
    private void start(String... configEdits) throws Exception {
        s = StandinServer.start(null, configEdits);
        Files.writeString(new File("plugins/BookQuest/CustomQuest/count.yml").toPath(), """
                hunt: {Name: 猎杀, AcceptTimes: 0, Demand: [mob ZOMBIE 2], Reward: [exp 7]}
                visit: {Name: 拜访, Demand: ['seek random:2 1']}
                after: {Name: 之后, Demand: [quest welcome 1]}
                raid: {Name: 突袭, Demand: [instance dungeon 1]}
                """);
        s.run("bq reload", "join Steve");
    }

    @Test
    public void mobCountsForTheLastPlayerWhoHitIt() throws Exception {
        // Renames ZOMBIE in the config, so a book that shows 丧尸 proves the edited name is used.
        start("ZOMBIE: 僵尸\n", "ZOMBIE: 丧尸\n");
        List<String> counted = new ArrayList<>();
        // Records the player of each AmountIncreaseEvent in the order the events fire.
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void on(AmountIncreaseEvent e) {
                counted.add(e.getPlayer().getName());
            }
        }, BookQuest.getBookQuest());
        // Steve hits first, but the kill by Alex counts for Alex. Steve's own later kill then
        // counts for Steve, which gives the order Alex, Steve.
        s.run("join Alex", "Steve: /bq quest accept hunt", "Alex: /bq quest accept hunt", "Steve: hit ZOMBIE 5",
                "Alex: kill last", "Steve: kill ZOMBIE");
        assertEquals(List.of("Alex", "Steve"), counted);
        expect(s.run("Steve: /bq quest open hunt", "Alex: /bq quest open hunt"), "\"text\":\"丧尸\"",
                "[Steve] book: ", "(§c1§0/2)", "[Alex] book: ");
        // The second kill completes 2 of 2, and the exp 7 reward shows in Steve's exp.
        expect(s.run("Steve: kill ZOMBIE", "Steve: /bq quest done hunt", "show Steve"),
                "[Steve] bar: [任务] 恭喜,完成了任务 猎杀!!!", "[show] Steve level 1, exp 7,");
    }

    @Test
    public void seekCountsTalkingToTheDrawnNpc() throws Exception {
        start();
        // Accepting names the drawn NPC, 铁匠, with 0 of 1 talks done.
        expect(s.run("Steve: /bq quest accept visit"), "§n找到 §b铁匠", "(§c0§0/1)");
        // Talking counts only next to the NPC (铁匠 stands at x 40).
        expect(s.run("Steve: /bq quest d 1", "Steve: /bq quest d 2", "Steve: /bq quest done visit"), NOT_DONE);
        // After the tp to x 40, the same talk counts and the quest completes.
        expect(s.run("Steve: tp 40 64 0", "Steve: /bq quest d 2", "Steve: /bq quest done visit"),
                "[Steve] bar: [任务] 恭喜,完成了任务 拜访!!!");
    }

    @Test
    public void questCountsCompletingTheNamedQuest() throws Exception {
        start(PX_INSTANCE);
        // The demand shows the named quest welcome by its display name, 新手报到.
        expect(s.run("Steve: /bq quest accept after"), "§n完成 新手报到", "(§c0§0/1)");
        // Accepting welcome and gaining exp is not enough, because only completing welcome counts.
        expect(s.run("Steve: /bq quest accept welcome", "Steve: exp 100", "Steve: /bq quest done after"), NOT_DONE);
        expect(s.run("Steve: /bq quest done welcome", "Steve: /bq quest done after"),
                "[Steve] bar: [任务] 恭喜,完成了任务 之后!!!");
    }

    @Test
    public void instanceCountsAPassWithNoFurtherInstanceForEveryoneInside() throws Exception {
        start(PX_INSTANCE);
        expect(s.run("join Alex", "Steve: /bq quest accept raid", "Alex: /bq quest accept raid"), "§n通关 地下城");
        // Only Steve is listed as inside in both instance runs below.
        List<Player> in = List.of(s.server().getKnownPlayer("Steve"));
        // A failed run does not count.
        Bukkit.getPluginManager().callEvent(new InstanceEndEvent(new RunInstance("dungeon", StopType.FAIL, List.of(), in)));
        // A pass that still names a further instance, 二层, does not count either.
        Bukkit.getPluginManager().callEvent(
                new InstanceEndEvent(new RunInstance("dungeon", StopType.PASS, List.of(new Instance("二层")), in)));
        expect(s.run("wait 1", "Steve: /bq quest done raid"), NOT_DONE);
        // A pass naming both players counts for each of them, so Alex completes too, although he
        // was in neither earlier run.
        expect(s.run("pass dungeon Steve Alex", "Steve: /bq quest done raid", "Alex: /bq quest done raid"),
                "[Steve] bar: [任务] 恭喜,完成了任务 突袭!!!", "[Alex] bar: [任务] 恭喜,完成了任务 突袭!!!");
    }

    @Test
    public void countsStartOnAcceptAndEndOnDropAndDone() throws Exception {
        start();
        // A kill before accepting is not counted, because the count starts at 0 on accept.
        expect(s.run("Steve: kill ZOMBIE", "Steve: /bq quest accept hunt"), "(§c0§0/2)");
        expect(s.run("Steve: kill ZOMBIE", "Steve: /bq quest open hunt"), "(§c1§0/2)");
        // Writes the count 1 through QuestAPI, and the book still shows 1 of 2 afterwards.
        QuestAPI.getMobdemands().get("mob").setTimesCountAmount(s.server().getKnownPlayer("Steve"), "ZOMBIE", 1);
        expect(s.run("Steve: /bq quest open hunt"), "(§c1§0/2)");
        // Dropping and accepting again resets the count to 0.
        expect(s.run("Steve: /bq quest drop hunt", "Steve: /bq quest accept hunt"), "(§c0§0/2)");
        s.run("Steve: kill ZOMBIE", "Steve: kill ZOMBIE", "Steve: /bq quest done hunt");
        // After the quest is completed, accepting it again also starts at 0.
        expect(s.run("Steve: /bq quest accept hunt"), "(§c0§0/2)");
    }
}
