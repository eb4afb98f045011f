package com.garroria.bookquest.api;

import java.util.Map;

/**
 * 随机任务数据
 *
 */

public interface RandomQuestDate {
    /**
     * 放入随机任务种子数据
     */
    public void putRandomQuestSeed(int times, RandomQuestSeed rqs);

    /**
     * 是否包含指定编号的随机任务种子数据
     */
    public boolean hasRandomQuestSeed(int times);

    /**
     * 获取指定编号的随机任务种子数据
     */
    public RandomQuestSeed getRandomQuestSeed(int times);

    /**
     * 获取随机任务种子数据组
     */
    public Map<Integer, RandomQuestSeed> getRandomQuestSeedMap();

    /**
     * 设置缺省的随机任务种子数据
     */
    public void setDefaultRandomQuestSeed(RandomQuestSeed rqs);

    /**
     * 获取缺省的随机任务种子数据
     */
    public RandomQuestSeed getDefaultRandomQuestSeed();
}
