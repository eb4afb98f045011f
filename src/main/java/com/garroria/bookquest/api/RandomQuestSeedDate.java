package com.garroria.bookquest.api;

/**
 * 随机任务种子数据
 *
 */

public interface RandomQuestSeedDate {
    /**
     * 获取随机任务种子数据权重
     */
    public int getWeight();

    /**
     * 设置随机任务种子数据权重
     */
    public void setWeight(int weight);

    /**
     * 获取随机任务 Quest 本体
     */
    public Quest getQuest();

    /**
     * 设置随机任务 Quest 本体
     */
    public void setQuest(Quest quest);

    /**
     * 是否设置了 quest
     */
    public boolean hasQuests();
}
