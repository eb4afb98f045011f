// Stand-in for the PxInstance plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.worldinstance.api;

/** How a run ended. */
public enum StopType {
    PASS, FAIL
}
