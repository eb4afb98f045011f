package com.garroria.bookquest.api;

import com.garroria.bookquest.api.exception.DoneException;

import java.util.List;

/**
 * 任务奖励接口
 *
 */

public interface QuestReward {

    /**
     * 获取任务奖励前缀
     *
     * @return 返回任务奖励前缀
     */
    public String getPrefix();

    /**
     * 执行奖励程序.
     */
    public void run(QuestData qd) throws DoneException;

    /**
     * 获取奖励显示名称
     */
    public String getDisplayName(QuestData qd);

    /**
     * 获取奖励描述信息
     */
    public List<String> getLore(QuestData qd);

    /**
     * 金额解析参数索引
     */
    public int getAmountIndex(QuestData qd);

    /**
     * 默认金额
     */
    public double getDefaultAmount(QuestData qd);

    /**
     * 实际金额
     */
    public double getAmount(QuestData qd);
}
