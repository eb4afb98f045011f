package com.garroria.bookquest.api;

import org.bukkit.entity.Player;

/**
 * 控制创建任务相关内容的接口
 */
public interface QuestController {

    /**
     * 创建任务
     */
    public Quest createQuest();

    /**
     * 创建随机任务
     */
    public RandomQuest createRandomQuest();

    /**
     * 创建随机任务数据
     */
    public RandomQuestDate createRandomQuestDate();

    /**
     * 创建随机任务种子数据
     */
    public RandomQuestSeed createRandomQuestSeed();

    /**
     * 创建随机任务种子权重数据
     */
    public RandomQuestSeedDate createRandomQuestSeedDate();

    /**
     * 创建任务数据
     *
     * @param player 任务执行者
     * @param level  任务等级
     * @param quest  任务数据
     * @param index  序列号
     */
    public QuestData createQuestDate(Player player, int level, Quest quest, int index, String... args);
}
