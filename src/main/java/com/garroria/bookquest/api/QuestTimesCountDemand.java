/*
 * Base for demands counted in the plugin's database, where each row is keyed by player, quest, the
 * prefix-derived type, a marking from getID and the demand's index. Accepting a quest creates the
 * row if none exists, and dropping the quest deletes an existing row. takeData deletes the row
 * without checking first, and getCurrentAmount reads it back. Each helper goes through
 * BookQuest.getSqloperation(), and each boolean wrapper reports whether that call affected more
 * than zero rows.
 */
package com.garroria.bookquest.api;

import com.garroria.bookquest.BookQuest;

import java.util.List;

import org.bukkit.entity.Player;

/**
 * 通用事件任务计数类
 * 只需要重写getMarking、getIncrement、getID方法以实现
 * 针对不同计数方法的实现
 *
 */

public abstract class QuestTimesCountDemand extends BaseQuestDemand {

    /**
     * Read once while the object is being built, then used as the type key in every database call
     * below.
     */
    private final String type = getPrefix();

    /**
     * 获取计数标记（唯一标识）
     */
    public abstract String getMarking(Object o);

    /**
     * 获取单次事件增加的计数
     */
    public abstract int getIncrement();

    /**
     * 获取玩家当前任务需求对应的计数相关信息
     */
    public int getTimesCountAmount(Player p, Quest q, String marking, int index) {
        return BookQuest.getSqloperation().getTimesCountAmount(p, q, type, marking, index);
    }


    /**
     * Unlike the other helpers it takes no quest or index, and it returns whatever list the
     * database call gives back.
     */
    public List<String> addTimesCountAmount(Player p, String marking, int increment) {
        return BookQuest.getSqloperation().addAllTimesCountAmount(p, type, marking, increment);
    }

    /**
     * 设置玩家 具体需求任务 的需求计数
     */
    public boolean setTimesCountAmount(Player p, String marking, int amount) {
        // This returns true only when that call sets at least one row.
        if (BookQuest.getSqloperation().setAllTimesCountAmount(p, type, marking, amount) > 0) {
            return true;
        }
        return false;
    }

    /**
     * 删除玩家的计数信息
     */
    public boolean deleteTimesCountAmount(Player p, Quest q, String marking, int index) {
        if (BookQuest.getSqloperation().deleteTimesCountAmount(p, q, type, marking, index) > 0) {
            return true;
        }
        return false;
    }

    /**
     * 在数据库计数表插入数据
     */
    public boolean createTimesCountAmount(Player p, Quest q, String marking, int index) {
        if (BookQuest.getSqloperation().createTimesCountAmountData(p, q, type, marking, index) > 0) {
            return true;
        }
        return false;
    }

    /**
     * 任务接取时，创建数据
     */
    @Override
    public boolean playerAcceptQuest(QuestData qd) {
        String marking = getID(qd);
        // A null or empty marking stops here before any database access and reports false.
        if (marking == null || marking.equals("")) {
            return false;
        }
        // An existing row is kept as it is, so accepting twice does not reset the count, and this
        // returns false.
        if (BookQuest.getSqloperation().hasTimesCountAmount(qd.getPlayer(), qd.getQuest(), type, marking, qd.getIndex())) {
            return false;
        }
        return this.createTimesCountAmount(qd.getPlayer(), qd.getQuest(), marking, qd.getIndex());
    }

    /**
     * 任务退出时，删除数据
     */
    @Override
    public boolean playerDropQuest(QuestData qd) {
        String marking = getID(qd);
        if (marking == null || marking.equals("")) {
            return false;
        }
        // With no row to remove, dropping the quest reports false rather than deleting.
        if (!BookQuest.getSqloperation().hasTimesCountAmount(qd.getPlayer(), qd.getQuest(), type, marking, qd.getIndex())) {
            return false;
        }
        return this.deleteTimesCountAmount(qd.getPlayer(), qd.getQuest(), marking, qd.getIndex());
    }

    public abstract String getID(QuestData qd);

    /**
     * 删除当前任务需求对应的计数
     */
    @Override
    public boolean takeData(QuestData qd) {
        String marking = getID(qd);
        if (marking == null || marking.equals("")) {
            return false;
        }
        // There is no existence check here; the result is simply whether the delete hit a row.
        return this.deleteTimesCountAmount(qd.getPlayer(), qd.getQuest(), marking, qd.getIndex());
    }

    /**
     * 获取当前计数数值，保证数值不小于0
     */
    @Override
    public double getCurrentAmount(QuestData qd) {
        String marking = getID(qd);
        if (marking == null || marking.equals("")) {
            return 0;
        }
        double a = this.getTimesCountAmount(qd.getPlayer(), qd.getQuest(), marking, qd.getIndex());
        // A stored count of -3 is reported as 0.
        if (a < 0) {
            return 0;
        }
        return a;
    }
}
