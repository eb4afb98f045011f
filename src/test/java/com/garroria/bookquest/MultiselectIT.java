/*
 * Tests reward choice on the multiselect quest bone_hunter. The chosen helper runs one command,
 * checks that a book opened and returns the slot numbers the CHOSEN pattern finds marked with a
 * tick.
 */
package com.garroria.bookquest;

import static com.garroria.bookquest.StandinServer.expect;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

/** Multiselect rewards, chosen with /bq quest m. */
public class MultiselectIT {
    /**
     * Matches a tick mark followed by the click command for a slot and captures the slot as a
     * single digit, so only slots 0 to 9 can match.
     */
    private static final Pattern CHOSEN = Pattern.compile("✔ §0\"}],\"text\":\"\"},\\{\"clickEvent\":"
            + "\\{\"action\":\"run_command\",\"value\":\"/bq quest m bone_hunter (\\d)\"");
    private StandinServer s;

    @After
    public void stop() {
        if (s != null) {
            s.stop();
        }
    }

    /** The slots the reopened book marks as chosen. */
    private List<String> chosen(String line) {
        String out = s.run(line);
        expect(out, "[Steve] book: ");
        List<String> slots = new ArrayList<>();
        // The find loop collects every marked slot in the order it appears in the book.
        for (Matcher m = CHOSEN.matcher(out); m.find();) {
            slots.add(m.group(1));
        }
        return slots;
    }

    @Test
    public void onlyTheChosenRewardsAreGiven() throws Exception {
        s = StandinServer.start(null);
        s.run("join Steve", "Steve: /bq quest accept bone_hunter", "Steve: kill SKELETON", "Steve: kill SKELETON");
        // done without a choice asks for one instead of finishing the quest.
        expect(s.run("Steve: /bq quest done bone_hunter"), "[Steve] bar: [任务] 请选择奖励");
        assertEquals(List.of("1"), chosen("Steve: /bq quest m bone_hunter 1"));
        // MultiselectAmount is 1: a second choice is not taken, and a chosen one toggles off
        assertEquals(List.of("1"), chosen("Steve: /bq quest m bone_hunter 2"));
        assertEquals(List.of(), chosen("Steve: /bq quest m bone_hunter 1"));
        // After the toggle off nothing is chosen, so done asks again.
        expect(s.run("Steve: /bq quest done bone_hunter"), "[Steve] bar: [任务] 请选择奖励");
        assertEquals(List.of("2"), chosen("Steve: /bq quest m bone_hunter 2"));
        String done = s.run("Steve: /bq quest done bone_hunter", "show Steve");
        expect(done, "[Steve] bar: [任务] 恭喜,完成了任务 猎骨者!!!", "[show] Steve level 12, exp 220,");
        StandinServer.expectNo(done, "[show] slot");
    }
}
