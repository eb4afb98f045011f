/*
 * Bukkit event carrying the counter and the player whose demand count went up; it cannot be
 * cancelled.
 */
package com.garroria.bookquest.api.event;

import com.garroria.bookquest.api.Counter;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * 需求计数增加时触发的事件
 *
 */

public class AmountIncreaseEvent extends Event {

    /**
     * One list is shared by every instance: Bukkit finds handlers through the static
     * getHandlerList, and getHandlers must return the same list.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Counter counter;

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public AmountIncreaseEvent(Counter c, Player p) {
        counter = c;
        player = p;
    }

    public Counter getCounter() {
        return counter;
    }

    public Player getPlayer() {
        return player;
    }
}
