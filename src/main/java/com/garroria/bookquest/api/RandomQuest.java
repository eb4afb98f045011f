/*
 * A quest that also carries a round number, two drop-reset flags and a RandomQuestDate holding its
 * seeds by number plus a default seed.
 */
package com.garroria.bookquest.api;

/**
 * 随机任务接口，继承任务接口
 */
public interface RandomQuest extends Quest {

    /**
     * 设置随机任务轮次编号
     */
    public void setRound(int r);

    /**
     * 获取随机任务的轮次编号
     */
    public int getRound();


    public boolean isDropResetTimes();

    public void setDropResetTimes(boolean b);

    public boolean isDropResetRound();

    public void setDropResetRound(boolean b);

    public RandomQuestDate getRandomQuestDate();

    public void setRandomQuestDate(RandomQuestDate rqd);

}
