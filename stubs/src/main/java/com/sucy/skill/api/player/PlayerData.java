// Stand-in for the SkillAPI plug-in's API, which no registry serves: only the members BookQuest calls.
package com.sucy.skill.api.player;

public class PlayerData {
    private final PlayerClass mainClass;

    public PlayerData(PlayerClass mainClass) {
        this.mainClass = mainClass;
    }

    /** The main class, or null when the player has none. */
    public PlayerClass getMainClass() {
        return mainClass;
    }
}
