/*
 * Gives quest demands a shared getAmount that reads the amount from the argument at the subclass's
 * index, or uses its default amount when that argument is absent.
 */
package com.garroria.bookquest.api;

import com.garroria.bookquest.util.PxUtil;

/**
 * 定义 Demand 的基类
 */

public abstract class BaseQuestDemand implements QuestDemand {

    /**
     * 如果参数中没有金额索引对应的项则返回defaultAmount，
     * 否则调用PxUtil.compute方法.
     */
    @Override
    public double getAmount(QuestData data) {
        // With two args and index 2 this gives 1 < 2, so the default is used instead of reading
        // past the array.
        if (data.getArgs().length - 1 < getAmountIndex(data)) {
            return getDefaultAmount(data);
        }
        return PxUtil.compute(
                data.getPlayer(),
                data.getArgs()[getAmountIndex(data)],
                data.getQuestLevel(),
                data.getQuest());
    }
}
