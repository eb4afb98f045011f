// Stand-in for the PxInstance plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.worldinstance.api;

import com.pixiong.worldinstance.PxInstance;
import com.pixiong.worldinstance.api.exception.InstanceNotExistException;

public final class InstanceAPI {
    private InstanceAPI() {
    }

    public static boolean isExist(String id) {
        return PxInstance.getInstance(id) != null;
    }

    public static Instance get(String id) throws InstanceNotExistException {
        Instance i = PxInstance.getInstance(id);
        if (i == null) {
            throw new InstanceNotExistException(id);
        }
        return i;
    }
}
