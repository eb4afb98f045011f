// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.EquipmentSlot;

/**
 * This event is not cancellable here, unlike Bukkit, where it implements Cancellable so handlers
 * can stop the interaction.
 */
public class PlayerInteractEntityEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Entity clicked;
    private final EquipmentSlot hand;

    public PlayerInteractEntityEvent(Player player, Entity clicked, EquipmentSlot hand) {
        this.player = player;
        this.clicked = clicked;
        this.hand = hand;
    }

    public Player getPlayer() {
        return player;
    }

    public Entity getRightClicked() {
        return clicked;
    }

    public EquipmentSlot getHand() {
        return hand;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
