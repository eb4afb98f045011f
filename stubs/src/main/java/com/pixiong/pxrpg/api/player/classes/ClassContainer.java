// Stand-in for the PxRpg plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.pxrpg.api.player.classes;

import com.pixiong.pxrpg.PxRpg;

import java.util.Map;

public final class ClassContainer {
    private ClassContainer() {
    }

    /** Every class by id. */
    public static Map<String, Classes> getClassMap() {
        return PxRpg.getClassMap();
    }
}
