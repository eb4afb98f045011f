/*
 * Gives quest rewards the same amount lookup as demands: the argument at the subclass's index goes
 * through PxUtil.compute, otherwise the default amount is used.
 */
package com.garroria.bookquest.api;

import com.garroria.bookquest.util.PxUtil;

/**
 * 定义 Reward 的基类
 */

public abstract class BaseQuestReward implements QuestReward {

    /**
     * 如果参数中没有金额索引对应的项则返回defaultAmount，
     * 否则调用PxUtil.compute方法.
     */
    @Override
    public double getAmount(QuestData qd) {
        // With three args, any index of 3 or more falls back to the default.
        if (qd.getArgs().length - 1 < getAmountIndex(qd)) {
            return getDefaultAmount(qd);
        }
        return PxUtil.compute(
                qd.getPlayer(),
                qd.getArgs()[getAmountIndex(qd)],
                qd.getQuestLevel(),
                qd.getQuest());
    }
}
