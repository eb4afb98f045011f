/*
 * Holds quests by ID in one in-memory HashMap; get returns null for unknown IDs, and the
 * random-quest accessors check the stored type before casting.
 */
package com.garroria.bookquest.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存所有的任务
 *
 */

public class Quests {

    private final Map<String, Quest> map = new HashMap<>();

    public Map<String, Quest> getMap() {
        return map;
    }

    public void put(String s, Quest q) {
        map.put(s, q);
    }

    public boolean isRandomQuest(String s) {
        if (!map.containsKey(s)) {
            return false;
        }
        // This is also false when the ID was stored with a null value, since instanceof rejects
        // null.
        return map.get(s) instanceof RandomQuest;
    }

    public Quest get(String s) {
        if (!map.containsKey(s)) {
            return null;
        }
        return map.get(s);
    }

    public RandomQuest getRandomQuest(String s) {
        if (!isRandomQuest(s)) {
            return null;
        }
        return (RandomQuest) map.get(s);
    }
}
