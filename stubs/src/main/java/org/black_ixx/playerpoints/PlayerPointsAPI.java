// Stand-in for the PlayerPoints plug-in's API, which no registry serves: only the members BookQuest calls.
package org.black_ixx.playerpoints;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Points by player id; a player never given any has 0. */
public class PlayerPointsAPI {
    private final Map<UUID, Integer> points = new HashMap<>();

    public synchronized int look(UUID player) {
        return points.getOrDefault(player, 0);
    }

    /** False, and nothing taken, for a negative amount or when the player has too few. */
    public synchronized boolean take(UUID player, int amount) {
        if (amount < 0 || look(player) < amount) {
            return false;
        }
        points.put(player, look(player) - amount);
        return true;
    }

    /** False for a negative amount. */
    public synchronized boolean give(UUID player, int amount) {
        if (amount < 0) {
            return false;
        }
        points.put(player, look(player) + amount);
        return true;
    }
}
