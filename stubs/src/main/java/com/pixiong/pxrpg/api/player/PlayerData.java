// Stand-in for the PxRpg plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.pxrpg.api.player;

import com.pixiong.pxrpg.api.player.classes.Classes;
import com.pixiong.pxrpg.api.player.classes.PlayerClass;

import java.util.LinkedHashMap;
import java.util.Map;

/** A player's main class and the classes the player has joined. */
public class PlayerData {
    private final PlayerClass mainClass;
    private final Map<String, Classes> classes = new LinkedHashMap<>();

    public PlayerData(PlayerClass mainClass) {
        this.mainClass = mainClass;
    }

    public PlayerClass getMainClass() {
        return mainClass;
    }

    /** The joined classes by id. */
    public Map<String, Classes> getClasses() {
        return classes;
    }

    public void join(Classes c) {
        classes.put(c.getId(), c);
    }
}
