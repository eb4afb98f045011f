// Stand-in for the PxInstance plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.worldinstance.api;

/** A configured instance. */
public class Instance {
    private final String name;

    public Instance(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
