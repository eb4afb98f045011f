package com.garroria.bookquest.api;

import com.garroria.bookquest.api.exception.DoneException;

import java.util.List;

import org.bukkit.event.Listener;

/**
 * 任务需求接口
 */

public interface QuestDemand extends Listener {

    /**
     * 获取任务需求的前缀
     *
     * @return 返回任务需求的前缀
     */
    public String getPrefix();

    /**
     * 获取任务数据，并执行删除操作（如果需要）
     */
    public boolean takeData(QuestData qd) throws DoneException;

    /**
     * 玩家接取任务后执行的函数
     */
    public boolean playerAcceptQuest(QuestData qd);

    /**
     * 玩家丢弃任务后执行的函数
     */
    public boolean playerDropQuest(QuestData qd);

    /**
     * 获取金额解析对应的任务参数索引
     *
     * @return 返回任务参数索引
     */
    public int getAmountIndex(QuestData qd);

    /**
     * 获取需要保存的任务数量（默认）
     *
     * @return 返回需要保存的任务数量（默认）
     */
    public double getDefaultAmount(QuestData qd);

    /**
     * 获取需要保存的任务数量
     *
     * @return 返回需要保存的任务数量
     */
    public double getAmount(QuestData qd);

    /**
     * 获取当前任务所需进度
     *
     * @return 返回当前任务所需进度
     */
    public double getCurrentAmount(QuestData qd);

    /**
     * 获取任务需求显示名称
     *
     * @return 返回任务需求显示名称
     */
    public String getDisplayName(QuestData qd);

    /**
     * 获取任务需求的任务描述
     *
     * @return 返回任务需求的任务描述
     */
    public List<String> getLore(QuestData qd);

}
