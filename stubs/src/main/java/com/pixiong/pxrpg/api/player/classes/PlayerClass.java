// Stand-in for the PxRpg plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.pxrpg.api.player.classes;

/** A player's main class and its exp. */
public class PlayerClass {
    private final String classID;
    private double exp;

    public PlayerClass(String classID, double exp) {
        this.classID = classID;
        this.exp = exp;
    }

    public String getClassID() {
        return classID;
    }

    public double getExp() {
        return exp;
    }

    public void setExp(double exp) {
        this.exp = exp;
    }

    public void addExp(double amount) {
        exp += amount;
    }
}
