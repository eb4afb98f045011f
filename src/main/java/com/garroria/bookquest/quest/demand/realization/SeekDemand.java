/*
 * Tracks a times-count quest demand whose target is a Citizens NPC, and builds that target's
 * display name and hover lore from config templates. getID resolves the target from the first
 * quest argument, sometimes through a random pick, and a marking stored through BookQuest's SQL
 * operation overrides it. getDisplayName and getLore both start from that id, parse it as an NPC
 * id, and fill placeholders with the NPC's name, id, world, floored location and any Residence
 * claim name. getMarking turns an NPC back into the same decimal id string.
 */
package com.garroria.bookquest.quest.demand.realization;

import com.bekvon.bukkit.residence.api.ResidenceApi;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;
import com.garroria.bookquest.BookHook;
import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.QuestTimesCountDemand;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.config.PHD;

import java.util.List;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class SeekDemand extends QuestTimesCountDemand{

	public String getPrefix() {
		return "seek";
	}

	/**
	 * Returns null when the quest has no arguments. A first argument such as "random:abc" is
	 * passed to BookHook.random as "abc" with the player. A non-null marking stored for this
	 * player, prefix, quest and index then replaces whatever was resolved.
	 */
	public String getID(QuestData questData) {
		if(questData.getArgs().length==0){
			return null;
		}
		String id = questData.getArgs()[0];
		if(id.startsWith("random:")){
			String randomArg = id.substring("random:".length(),id.length());
			id = BookHook.random(questData.getPlayer(), randomArg);
		}
		String sql_id = BookQuest.getSqloperation().getTimesCountMarking(questData.getPlayer(), getPrefix(), questData.getQuest(), questData.getIndex());
		if(sql_id!=null){
			id = sql_id;
		}
		return id;
	}

	/**
	 * Reports argument index 1, the slot after the NPC id, as the amount position;
	 * getDefaultAmount gives 1.
	 */
	public int getAmountIndex(QuestData questData) {
		return 1;
	}

	public double getDefaultAmount(QuestData questData) {
		return 1;
	}

	public String getDisplayName(QuestData questData) {
		String id = getID(questData);
		String sql_id = BookQuest.getSqloperation().getTimesCountMarking(questData.getPlayer(), getPrefix(), questData.getQuest(), questData.getIndex());
		if(sql_id!=null){
			id = sql_id;
		}
		if(id==null||id.equals("")){
			return null;
		}else{
			// An id that is not a plain integer, or one that names no NPC, yields null rather than
			// a name.
			int s_id = -1;
			try{
				s_id = Integer.valueOf(id);
			}catch(Exception e){
				return null;
			}
			NPC npc = BookQuest.getNpcAPI().getById(s_id);
			if(npc==null){
				return null;
			}
			String loc = "none";
			String resName = "none";
			String world = "none";
			// Math.floor returns a double, so a stored X of 12.7 appears as "x: 12.0".
			loc = "x: "+Math.floor(npc.getStoredLocation().getX())+"y: "+Math.floor(npc.getStoredLocation().getY())+"z: "+Math.floor(npc.getStoredLocation().getZ());
			world = npc.getStoredLocation().getWorld().getName();
			// The residence name stays "none" when the Residence plugin is not enabled or when no
			// claim covers the location.
			if(BookQuest.isEnablePlugin("Residence")){
				ClaimedResidence crd = ResidenceApi.getResidenceManager().getByLoc(npc.getStoredLocation());
				if(crd!=null){
					resName = crd.getName();
				}
			}
			// When add.Npc.seek.name is absent, the template {npc.name} is used instead.
			return ConfigAPI.getConfig().getString("add.Npc.seek.name" ,"{npc.name}", 
					new PHD("{npc.name}",npc.getName()),
					new PHD("{npc.id}",npc.getId()),
					new PHD("{npc.world}",world),
					new PHD("{npc.location}",loc),
					new PHD("{npc.residence.name}",resName)
					);
		}
	}

	public List<String> getLore(QuestData questData) {
		String id = getID(questData);
		String sql_id = BookQuest.getSqloperation().getTimesCountMarking(questData.getPlayer(), getPrefix(), questData.getQuest(), questData.getIndex());
		if(sql_id!=null){
			id = sql_id;
		}
		if(id==null||id.equals("")){
			return null;
		}else{
			int s_id = -1;
			try{
				s_id = Integer.valueOf(id);
			}catch(Exception e){
				return null;
			}
			NPC npc = BookQuest.getNpcAPI().getById(s_id);
			if(npc==null){
				return null;
			}
			String loc = "none";
			String resName = "none";
			String world = "none";
			loc = "x: "+Math.floor(npc.getStoredLocation().getX())+"y: "+Math.floor(npc.getStoredLocation().getY())+"z: "+Math.floor(npc.getStoredLocation().getZ());
			// Here the Residence check only asks whether the server's plugin manager has a plugin
			// registered under that name.
			Plugin resPlug = Bukkit.getServer().getPluginManager().getPlugin("Residence");
			if(resPlug!=null){
				ClaimedResidence crd = ResidenceApi.getResidenceManager().getByLoc(npc.getStoredLocation());
				if(crd!=null){
					resName = crd.getName();
				}
			}
			world = npc.getStoredLocation().getWorld().getName();
			return ConfigAPI.getConfig().getStringList("add.Npc.seek.hover" ,  
					new PHD("{npc.name}",npc.getName()),
					new PHD("{npc.id}",npc.getId()),
					new PHD("{npc.world}",world),
					new PHD("{npc.location}",loc),
					new PHD("{npc.residence.name}",resName)
					);
		}
	}

	/**
	 * Objects that are not NPCs give null. An NPC with id 7 gives "7", the same decimal form the
	 * other methods parse.
	 */
	public String getMarking(Object e) {
		if(!(e instanceof NPC)){
			return null;
		}
		return ((NPC) e).getId()+"";
	}
	
	/**
	 * Read from config on every call, default 1.
	 */
	public int getIncrement() {
		return ConfigAPI.getConfig().getInt("add.Npc.seek.increment",1);
	}

}
