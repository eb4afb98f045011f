package com.garroria.bookquest.api;

import org.bukkit.entity.Player;

/**
 * 保存与任务相关的数据内容
 */

public interface QuestData {
    /**
     * 执行任务玩家
     */
    public Player getPlayer();

    /**
     * （需求、奖励）执行列表中的序列号
     */
    public int getIndex();

    /**
     * 执行时获得的参数列表
     */
    public String[] getArgs();

    /**
     * 执行的任务
     */
    public Quest getQuest();

    /**
     * 执行的任务的等级
     */
    public int getQuestLevel();
}
