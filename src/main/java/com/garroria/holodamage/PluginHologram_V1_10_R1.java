/*
 * Builds one named, invisible armor stand per text line and shows or hides the whole stack for a
 * single player with spawn and destroy packets. Callers set location and text, then call create,
 * which fills entitylist. showPlayer, hidePlayer, setVelocity and getEntitys all walk that list,
 * so they act on nothing until create has run.
 */
package com.garroria.holodamage;

import com.garroria.bookquest.BookQuest;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_10_R1.EntityArmorStand;
import net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_10_R1.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class PluginHologram_V1_10_R1 implements Hologram {
	
	private static Plugin plugin = BookQuest.getBookQuest();
	// 存放entity
	private List<EntityArmorStand> entitylist = new ArrayList<>();
	// 存放提示词
	private String[] text;
	// 存放位置
	private Location location;
	// 存放层间距
	private double DISTANCE = 0.25;
	// holo高
	public static double HEIGHT = 0.30D;
	// 层数
	private int count;
	
	@Override
	public void showPlayerTemp(final Player p, long time) {
		// Spawn packets go out in their own async task, and the hide task is queued to run time
		// ticks later.
		showPlayer(p);
		new BukkitRunnable() {
			public void run() {
				hidePlayer(p);
			}
		}.runTaskLaterAsynchronously(plugin, time);
	}
	
	@Override
	public void showPlayer(final Player p) {
		new BukkitRunnable() {
			public void run() {
				for (EntityArmorStand as : entitylist) {
					PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving(as);
					((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);// 发送packet数据到玩家，让其产生反应。
				}
			}
		}.runTaskAsynchronously(plugin);
	}
	
	@Override
	public void hidePlayer(final Player p) {
		new BukkitRunnable() {
			public void run() {
				for (EntityArmorStand as : entitylist) {
					// Each destroy packet carries the id of one stand in entitylist, the same
					// stands that showPlayer spawns.
					PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(as.getId());
					((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);// 发送packet数据到玩家，让其产生反应。
				}
			}
		}.runTaskAsynchronously(plugin);
	}
	
	@Override
	public void create() {
		for (String arg : text) {
			// Each stand sits HEIGHT above the current Y, which drops DISTANCE per line: with Y 64
			// and three lines, the stands are at 64.30, 64.05 and 63.80.
			EntityArmorStand as = new EntityArmorStand(((CraftWorld) location.getWorld()).getHandle(), location.getX(), location.getY()
					+ HEIGHT, location.getZ());
			as.setCustomName(arg);
			as.setCustomNameVisible(true);
			as.setInvisible(true);
			as.setNoGravity(true);
			entitylist.add(as);
			location.subtract(0, DISTANCE, 0);
			count++;
		}
		// location is the caller's object, so it is raised DISTANCE once per line to return to its
		// start (63.25 back to 64 for three lines).
		for (int x = 0; x < count; x++) {
			location.add(0, DISTANCE, 0);
		}
		// Resets count so the next create restores correctly; each create still appends new stands
		// to entitylist.
		count = 0;
	}
	
	@Override
	public void setText(String[] s) {
		text = s;
	}
	
	@Override
	public void setLocation(Location l) {
		location = l;
	}
	
	@Override
	public void setVelocity(Vector vector) {
		for (EntityArmorStand as : entitylist) {
			as.getBukkitEntity().setVelocity(vector);
		}
	}
	
	@Override
	public List<Entity> getEntitys() {
		// Builds a fresh list of Bukkit views in line order, so changing it leaves entitylist
		// untouched.
		List<Entity> list = new ArrayList<>();
		for (EntityArmorStand as : entitylist) {
			list.add(as.getBukkitEntity());
		}
		return list;
	}
	
}
