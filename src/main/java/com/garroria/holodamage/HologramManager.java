/*
 * Picks the Hologram implementation that matches the running server's package version, sets it up,
 * and can show it to one player for a limited time; any other version yields null, and showHolo
 * then does nothing.
 */
package com.garroria.holodamage;

import com.garroria.bookquest.BookQuest;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class HologramManager {

	private static final Plugin plugin = BookQuest.getBookQuest();
	
	public static Hologram createHolo(Location loc, String[] text) {
		Hologram h = null;
		switch (getVersion()) {
		case "v1_9_R1":
			h = new PluginHologram_V1_9_R1();
			break;
		case "v1_9_R2":
			h = new PluginHologram_V1_9_R2();
			break;
		case "v1_10_R1":
			h = new PluginHologram_V1_10_R1();
			break;
		case "v1_11_R1":
			h = new PluginHologram_V1_11_R1();
			break;
		}
		if (h == null) {
			return null;
		}
		// The caller's Location is changed in place: it is lowered one block before the hologram
		// stores it.
		loc.subtract(0, 1, 0);
		h.setLocation(loc);
		h.setText(text);
		h.create();
		return h;
	}
	
	public static void showHolo(Player p, Location loc, long time, String[] text) {
		Hologram h = createHolo(loc, text);
		if (h == null) {
			return;
		}
		h.showPlayerTemp(p, time);
	}
	
	private static String getVersion() {
		// In a package such as org.bukkit.craftbukkit.v1_10_R1, the text after the last dot is
		// v1_10_R1.
		String packageName = plugin.getServer().getClass().getPackage().getName();
		return packageName.substring(packageName.lastIndexOf('.') + 1);
	}
	
}
