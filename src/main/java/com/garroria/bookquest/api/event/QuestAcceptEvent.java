/*
 * Cancellable Bukkit event naming the quest and player for a quest acceptance; listeners can set
 * the cancel flag, which starts false.
 */
package com.garroria.bookquest.api.event;

import com.garroria.bookquest.api.Quest;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class QuestAcceptEvent extends Event implements Cancellable {

    /**
     * Static so that getHandlers and getHandlerList return the same list, as Bukkit expects when
     * registering listeners.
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

    public QuestAcceptEvent(Quest q, Player p) {
        quest = q;
        player = p;
    }

    public Quest getQeust() {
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
     * Only records the flag; acting on it is left to whoever fires the event.
     */
    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

}
