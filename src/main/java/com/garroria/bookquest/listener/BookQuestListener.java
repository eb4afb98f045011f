/*
 * Calls QuestAPI.resetQuestTimes for each player as they join, so whatever QuestAPI tracks as
 * quest times is reset on every login.
 */
package com.garroria.bookquest.listener;

import com.garroria.bookquest.api.QuestAPI;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class BookQuestListener implements Listener {
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		QuestAPI.resetQuestTimes(e.getPlayer());
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e){
	}
}
