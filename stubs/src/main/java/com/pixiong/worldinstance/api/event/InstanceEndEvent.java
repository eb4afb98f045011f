// Stand-in for the PxInstance plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.worldinstance.api.event;

import com.pixiong.worldinstance.api.RunInstance;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/** A run of an instance has ended. */
public class InstanceEndEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final RunInstance runInstance;

    public InstanceEndEvent(RunInstance runInstance) {
        this.runInstance = runInstance;
    }

    public RunInstance getRunInstance() {
        return runInstance;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
