// Stand-in for the SkillAPI plug-in's API, which no registry serves: only the members BookQuest calls (and show reads).
package com.sucy.skill.api.player;

import com.sucy.skill.api.enums.ExpSource;
import com.sucy.skill.api.enums.PointSource;

/** A player's class: its exp, level and skill points. */
public class PlayerClass {
    private double exp;
    private int level;
    private int points;

    public PlayerClass(double exp, int level, int points) {
        this.exp = exp;
        this.level = level;
        this.points = points;
    }

    public double getExp() {
        return exp;
    }

    public void setExp(double exp) {
        this.exp = exp;
    }

    public void giveExp(double amount, ExpSource source) {
        exp += amount;
    }

    public int getLevel() {
        return level;
    }

    public void giveLevels(int amount) {
        level += amount;
    }

    public int getPoints() {
        return points;
    }

    public void givePoints(int amount, PointSource source) {
        points += amount;
    }
}
