/*
 * A cancellable Bukkit event that carries the player and the quest of a drop. Any listener can set
 * the cancel flag.
 */
package com.garroria.bookquest.api.event;

import com.garroria.bookquest.api.Quest;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired before a quest is dropped. Cancelling it keeps the quest accepted.
 */
public class QuestDropEvent extends Event implements Cancellable {

    /**
     * Bukkit finds listeners through the static getHandlerList, so getHandlers must return this
     * same shared list.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Quest quest;
    /**
     * Starts false. setCancelled can set it either way, so only the last value set counts.
     */
    private boolean cancel;

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public QuestDropEvent(Player p, Quest q) {
        player = p;
        quest = q;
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

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

}
