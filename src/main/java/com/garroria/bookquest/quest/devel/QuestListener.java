/*
 * Forwards player events to QuestAPI. Joining loads the player's quest state and makes sure a
 * money account exists. Right-clicking an entity becomes a quest click when the config allows it.
 */
package com.garroria.bookquest.quest.devel;

import com.garroria.bookquest.api.QuestAPI;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.quest.demand.realization.MoneyDemand;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;

public class QuestListener implements Listener{
	
	@EventHandler(ignoreCancelled=false,priority=EventPriority.NORMAL)
	public void onPlayerJoinEvent(PlayerJoinEvent e){
		Player p = e.getPlayer();
		QuestAPI.loadPlayer(p);
		MoneyDemand.ensureAccount(p);
	}

	/**
	 * The fourth dot-separated segment of the server class's package, such as "v1_12_R1" taken
	 * from org.bukkit.craftbukkit.v1_12_R1.
	 */
	private String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
	@EventHandler
	public void onPlayerInteractEvent(PlayerInteractEntityEvent e){
		// 1.8 servers skip the hand check; newer ones only react to the main hand
		switch(version){
		case "v1_8_R1":
		case "v1_8_R2":
		case "v1_8_R3":
			break;
		default:
			if(e.getHand()!=EquipmentSlot.HAND){
				return;
			}
			break;
		}
		Entity entity = e.getRightClicked();
		Player p = e.getPlayer();
		FileConfiguration fc = ConfigAPI.getConfig().getConfig();
		// Unless a default is set, a missing Base.EnableRightClick key reads as false, which also
		// ignores the click.
		if(!fc.getBoolean("Base.EnableRightClick")){
			return;
		}
		QuestAPI.clickEntity(p,entity);
		
	}
}
