// Stand-in for the PxInstance plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.worldinstance.api;

import java.util.List;

import org.bukkit.entity.Player;

/** One run of an instance. */
public class RunInstance {
    private final String instanceId;
    private final StopType stopType;
    private final List<Instance> newInstances;
    private final List<Player> inPlayers;

    public RunInstance(String instanceId, StopType stopType, List<Instance> newInstances, List<Player> inPlayers) {
        this.instanceId = instanceId;
        this.stopType = stopType;
        this.newInstances = newInstances;
        this.inPlayers = inPlayers;
    }

    public String getInstanceId() {
        return instanceId;
    }

    /** How the run ended. */
    public StopType getStopType() {
        return stopType;
    }

    /** The instances this run started next; empty when none. */
    public List<Instance> getNewInstances() {
        return newInstances;
    }

    /** The players inside when it ended. */
    public List<Player> getInPlayers() {
        return inPlayers;
    }
}
