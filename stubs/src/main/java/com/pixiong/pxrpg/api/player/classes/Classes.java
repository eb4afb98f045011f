// Stand-in for the PxRpg plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.pxrpg.api.player.classes;

/** A class a player can join. */
public class Classes {
    private final String id;
    private final String display;

    public Classes(String id, String display) {
        this.id = id;
        this.display = display;
    }

    public String getId() {
        return id;
    }

    /** The display name as configured, with &amp; colour codes. */
    public String getDisplay() {
        return display;
    }
}
