package com.garroria.bookquest.api;

import org.bukkit.entity.Player;

/**
 * 定义需求计数器的接口
 * 需求计数器用于增加任务计数
 *
 */
public interface Counter {

    /**
     * 向计数器添加计数
     *
     * @return 返回是否增加计数
     */
    public boolean addPlayer(Player p);
}
