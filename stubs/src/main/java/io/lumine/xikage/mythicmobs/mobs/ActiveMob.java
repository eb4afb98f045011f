// Stand-in for the MythicMobs plug-in's API, which no registry serves: only the members BookQuest calls.
package io.lumine.xikage.mythicmobs.mobs;

/** A spawned mob. */
public class ActiveMob {
    private final MythicMob type;

    public ActiveMob(MythicMob type) {
        this.type = type;
    }

    public MythicMob getType() {
        return type;
    }
}
