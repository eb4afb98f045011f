// Stand-in for the MythicMobs plug-in's API, which no registry serves: only the members BookQuest calls.
package io.lumine.xikage.mythicmobs.mobs;

/** A configured mob type. */
public class MythicMob {
    private final String internalName;
    private final String displayName;

    public MythicMob(String internalName, String displayName) {
        this.internalName = internalName;
        this.displayName = displayName;
    }

    public String getInternalName() {
        return internalName;
    }

    /** As configured, with &amp; colour codes. */
    public String getDisplayName() {
        return displayName;
    }
}
