// Stand-in for the PxInstance plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.worldinstance.api.exception;

public class InstanceNotExistException extends Exception {
    private static final long serialVersionUID = 1L;

    public InstanceNotExistException(String id) {
        super("Instance does not exist: " + id);
    }
}
