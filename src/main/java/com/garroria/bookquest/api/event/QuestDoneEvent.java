/*
 * Cancellable Bukkit event holding the quest and player at quest completion; the cancel flag
 * starts false and is only stored here.
 */
package com.garroria.bookquest.api.event;

import com.garroria.bookquest.api.Quest;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * 此事件会在任务满足完成要求前触发。
 */

public class QuestDoneEvent extends Event implements Cancellable {

    /**
     * Shared across instances because Bukkit reaches handlers through the static getHandlerList,
     * which must match getHandlers.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Quest quest;
    private final Player player;
    private boolean cancel;

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public QuestDoneEvent(Quest q, Player p) {
        quest = q;
        player = p;
    }

    public Quest getQuest() {
        return quest;
    }

    public Player getPlayer() {
        return player;
    }


    @Override
    public boolean isCancelled() {
        return cancel;
    }

    /**
     * Setting true only marks the event; the code that fires it reads isCancelled to decide what
     * to do.
     */
    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

}
