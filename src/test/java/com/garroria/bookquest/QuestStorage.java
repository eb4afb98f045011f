package com.garroria.bookquest;

import static com.garroria.bookquest.StandinServer.expect;
import static com.garroria.bookquest.StandinServer.sql;
import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/**
 * The flows that rest on storage, run on SQLite (SQLiteStorageIT) and on MySQL (MySQLStorageIT):
 * accept, drop and done stored and loaded back on join; day quests' daily limit and reset.
 */
public abstract class QuestStorage {
    private StandinServer s;

    /** The config.yml edits that choose this storage. */
    protected abstract String[] storage();

    /** The log line that names this storage. */
    protected abstract String banner();

    @After
    public void stop() {
        if (s != null) {
            s.stop();
        }
        TimeZone.setDefault(null);
    }

    static String bar(String msg) {
        return "[Steve] bar: [任务] " + msg;
    }

    @Test
    public void acceptDropAndDoneAreStoredAndLoadedBackOnJoin() throws Exception {
        s = StandinServer.start(null, storage());
        expect(s.all(), banner());
        expect(s.run("join Steve", "Steve: /bq quest done welcome"), bar("你未接受该任务"));
        expect(s.run("Steve: /bq quest accept welcome"), bar("接受任务成功: 新手报到"), "[Steve] book: ");
        expect(s.run("Steve: /bq quest drop welcome"), "[Steve] sound: ENTITY_HORSE_STEP", bar("放弃任务: 新手报到"));
        // Storage is read on join: after a reload (which forgets who holds what) and a rejoin.
        expect(s.run("quit Steve", "bq reload", "join Steve", "Steve: /bq quest list"), "任务列表 §0(0)");
        s.run("Steve: /bq quest accept welcome", "quit Steve", "bq reload", "join Steve");
        expect(s.run("Steve: /bq quest list"), "任务列表 §0(1)", "/bq quest open welcome LIST");
        expect(s.run("Steve: exp 5", "Steve: /bq quest done welcome"), bar("你还未完成该任务"));
        expect(s.run("Steve: exp 30", "Steve: /bq quest done welcome", "show Steve"), "[Steve] sound: ENTITY_PLAYER_LEVELUP",
                bar("恭喜,完成了任务 新手报到!!!"), "[show] Steve level 5, exp 70,", "2 x APPLE");
        s.run("quit Steve", "bq reload", "join Steve");
        expect(s.run("Steve: /bq quest accept welcome"), bar("已经完成过该任务或者超过了完成次数"));
        expect(s.run("Steve: /bq quest open welcome"), "§0已完成: §11 §0次");
    }

    @Test
    public void dayQuestsAreLimitedPerDayAndTheirCountersResetOnceADay() throws Exception {
        // The day is this server's, in a time zone whose date is not UTC's now.
        TimeZone.setDefault(TimeZone.getTimeZone(Instant.now().atZone(ZoneOffset.UTC).getHour() < 12 ? "Etc/GMT+12" : "Etc/GMT-14"));
        s = StandinServer.start(null, storage());
        s.run("join Steve", "Steve: level 4");
        for (int i = 0; i < 2; i++) {
            expect(s.run("Steve: /bq quest accept daily_spider", "Steve: kill SPIDER", "Steve: kill SPIDER",
                    "Steve: /bq quest done daily_spider"), bar("恭喜,完成了任务 每日除害!!!"));
        }
        expect(s.run("Steve: /bq quest accept daily_spider"), bar("今天的完成次数上限了"));
        expect(s.run("Steve: /bq quest open daily_spider"), "今天已完成 2 次", "环数: §11");
        // Yesterday's completions do not count today; a counter last reset yesterday is reset on join.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L));
        assertEquals(2, sql("UPDATE bookquest_time SET time = ?", yesterday));
        assertEquals(1, sql("UPDATE bookquest SET current_times = 3, lastresettime = ? WHERE quest = 'daily_spider'", yesterday));
        expect(s.run("Steve: /bq quest open daily_spider"), "今天已完成 0 次", "环数: §13");
        expect(s.run("quit Steve", "join Steve", "Steve: /bq quest open daily_spider"), "环数: §11");
        assertEquals(1, sql("UPDATE bookquest SET current_times = 3 WHERE quest = 'daily_spider'"));
        expect(s.run("quit Steve", "join Steve", "Steve: /bq quest open daily_spider"), "环数: §13");
        expect(s.run("Steve: /bq quest accept daily_spider"), bar("接受任务成功: 每日除害"));
        // A held quest is not reset on join, also when the join first loads it.
        assertEquals(1, sql("UPDATE bookquest SET current_times = 3, lastresettime = ? WHERE quest = 'daily_spider'", yesterday));
        expect(s.run("quit Steve", "bq reload", "join Steve", "Steve: /bq quest open daily_spider"), "环数: §13");
    }
}
