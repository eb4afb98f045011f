/*
 * A seed groups weighted entries keyed by quest id; entries are added with putRandomQuestSeedDate
 * and looked up, listed or checked by key.
 */
package com.garroria.bookquest.api;

import java.util.Map;

/**
 * 随机任务种子
 *
 */

public interface RandomQuestSeed {

    public RandomQuestSeedDate getRandomQuest();

    /**
     * 以任务 id 为键放入随机任务种子权重数据
     */
    public void putRandomQuestSeedDate(String key, RandomQuestSeedDate rqsd);

    public Map<String, RandomQuestSeedDate> getRandomQuests();

    public RandomQuestSeedDate getRandomQuest(String key);

    public boolean hasRandomQuest(String key);
}
