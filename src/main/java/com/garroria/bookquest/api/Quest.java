package com.garroria.bookquest.api;

import java.util.List;

/**
 * 任务基类
 */

public interface Quest {
    /**
     * 是否为多选任务
     */
    public boolean isMultiselect();

    /**
     * 设置是否为多选任务
     */
    public void setMultiselect(boolean mult);

    /**
     * 设置多选任务数量
     */
    public void setMultiselectAmount(int multi);

    /**
     * 获取多选任务数量
     */
    public int getMultiselectAmount();

    /**
     * 添加可多选任务
     */
    public void addMultiselectList(String s);

    /**
     * 清空可多选任务
     */
    public void clearMultiselectList();

    /**
     * 获取多选任务列表
     */
    public List<String> getMultiselectList();

    /**
     * 获取任务 ID
     *
     * @return 返回当前任务ID
     */
    public String getID();

    /**
     * 设置任务 ID
     */
    public void setID(String id);

    /**
     * 获取任务名称
     *
     * @return 返回当前任务的显示名称
     */
    public String getName();

    /**
     * 设置名称
     */
    public void setName(String name);

    /**
     * 获取任务详情信息
     *
     * @return 返回任务详情信息
     */
    public List<String> getDetailsText();

    /**
     * 获取任务最小可接等级
     */
    public int getAcceptMinLevel();

    /**
     * 设置任务最小可接等级
     */
    public void setAcceptMinLevel(int min);

    /**
     * 获取任务最大可接等级
     */
    public int getAcceptMaxLevel();

    /**
     * 设置任务最大可接等级
     */
    public void setAcceptMaxLevel(int max);

    /**
     * 获取前置任务
     *
     * @return 返回前置任务完成所需任务列表
     */
    public List<String> getFronts();

    /**
     * 获取需要次数对应的信任值
     *
     * @return 返回需要对应的信任值列表
     */
    public List<Integer> getTrusts();

    /**
     * 获取任务提交交付物
     *
     * @return 返回交付物列表
     */
    public List<Integer> getDelivers();

    /**
     * 获取任务需求
     *
     * @return 返回需求键值
     */
    public List<String> getDemands();

    /**
     * 获取奖励
     *
     * @return 返回奖励键值
     */
    public List<String> getRewards();

    /**
     * 获取任务需要次数
     */
    public int getTimes();

    /**
     * 设置任务需要次数
     */
    public void setTimes(int times);

    /**
     * 获取任务接取所消耗的物品
     */
    public List<String> getNoNeeds();

    /**
     * 获取接取物品
     */
    public List<String> getAcceptItems();

    /**
     * 任务接取类型
     */
    public String getType();

    /**
     * 设置任务接取类型
     */
    public void setType(String type);

    /**
     * 任务类型是否为白天任务
     */
    public boolean isDay();

    /**
     * 设置任务类型是否为白天任务
     */
    public void setDay(boolean day);
}
