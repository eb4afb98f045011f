/*
 * An integration test that calls HologramManager.showHolo directly for a joined player. It then
 * reads the spawn and destroy lines printed by the test server to check where the lines appear and
 * how long they last.
 */
package com.garroria.bookquest;

import static com.garroria.bookquest.StandinServer.expectNo;
import static com.garroria.bookquest.StandinServer.lines;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Test;

import com.garroria.holodamage.HologramManager;

/** HologramManager.showHolo, as another plug-in calls it, on the v1_9_R1 server. */
public class HologramIT {
    private StandinServer s;

    @After
    public void stop() {
        if (s != null) {
            s.stop();
        }
    }

    @Test
    public void showHoloSpawnsEachLineForThePlayerAndDestroysThemAfterTheTicks() throws Exception {
        s = StandinServer.start(null);
        s.run("join Steve", "Steve: tp 10 70 -5");
        Player steve = Bukkit.getPlayer("Steve");
        Location at = steve.getLocation();
        // Asks for a 40-tick lifetime and three text lines.
        HologramManager.showHolo(steve, at, 40, new String[] {"§a伤害 12", "暴击", "x3"});
        List<String> spawned = lines(s.run("wait 0"), "[Steve] spawn "); // its tasks run, no tick passes
        assertEquals(3, spawned.size());
        // One block down, 0.30 up, then 0.25 lower a line; the caller's Location is left 1 down.
        assertEquals(List.of("\"§a伤害 12\" 10.00 69.30 -5.00", "\"暴击\" 10.00 69.05 -5.00", "\"x3\" 10.00 68.80 -5.00"),
                spawned.stream().map(l -> l.substring(l.indexOf(' ') + 1)).toList());
        assertEquals(69.0, at.getY(), 1e-9);
        // Nothing is destroyed within 39 ticks.
        expectNo(s.run("wait 39"), "destroy");
        // The first token of each spawn line is compared with the destroy lines, so the same three
        // holograms go at tick 40, in spawn order.
        assertEquals(spawned.stream().map(l -> l.substring(0, l.indexOf(' '))).toList(),
                lines(s.run("wait 1"), "[Steve] destroy "));
    }
}
