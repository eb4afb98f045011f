/*
 * Contract for a multi-line text hologram built from entities: set the location and text, call
 * create, then show or hide it per player, move it, or list its entities.
 */
package com.garroria.holodamage;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public interface Hologram {
	
	public void setText(String[] text);
	
	public void setLocation(Location loc);
	
	public void showPlayerTemp(final Player p, long time);
	
	public void hidePlayer(Player p);
	
	public void showPlayer(Player p);
	
	public void create();
	
	public void setVelocity(Vector vector);
	
	public List<Entity> getEntitys();
	
}
