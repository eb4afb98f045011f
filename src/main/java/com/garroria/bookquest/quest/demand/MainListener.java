/*
 * Credits players toward count-based quest demands in three cases: killing a non-player mob, being
 * in a world instance that ends with a pass, and finishing a quest. The damage handler tags each
 * hit mob with the last player who struck it. The death handler reads that tag, may swap in the
 * top damager, and offers the dead entity to every registered demand. For each demand that returns
 * a marking, the count is raised on an async task, and a quest event is called at once on the
 * calling thread.
 */
package com.garroria.bookquest.quest.demand;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.QuestAPI;
import com.garroria.bookquest.api.QuestTimesCountDemand;
import com.garroria.bookquest.api.event.QuestDoneEvent;
import com.pixiong.worldinstance.api.StopType;
import com.pixiong.worldinstance.api.event.InstanceEndEvent;

import java.util.Map.Entry;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class MainListener implements Listener {
	
	public final static String C = "ccc";

	/**
	 * Runs at LOWEST priority and only when a player hits a non-player living entity. Each new hit
	 * overwrites the metadata, so the last player to strike wins.
	 */
	@EventHandler(ignoreCancelled = true, priority = EventPriority.LOWEST)
	public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent e) {
		if (e.getEntity() instanceof Player) {
			return;
		}
		if (!(e.getEntity() instanceof LivingEntity)) {
			return;
		}
		if (!(e.getDamager() instanceof Player)) {
			return;
		}
		LivingEntity le = (LivingEntity) e.getEntity();
		Player p = (Player) e.getDamager();
		le.setMetadata("last.damage.player", new StateValue(p, BookQuest.getBookQuest()));
	}
	
	@EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
	public void onEntityDeathEvent(EntityDeathEvent e) {
		if (e.getEntity() instanceof Player) {
			return;
		}
		Player p = null;
		if (e.getEntity().hasMetadata("last.damage.player")) {
			p = (Player) e.getEntity().getMetadata("last.damage.player").get(0).value();
		}
		// With damage protection on, the online player who did the most damage replaces the last
		// striker. An unknown or offline top damager leaves the metadata player in place.
		if (BookQuest.getBoolean("add.damage-protect", false)) {
			UUID uuid = BookQuest.getMobDamageAPI().getMaximumDamager(e.getEntity());
			if (uuid != null) {
				OfflinePlayer op = Bukkit.getPlayer(uuid);
				if (op != null && op.isOnline()) {
					p = op.getPlayer();
				}
			}
		}
		if (p == null) {
			return;
		}
		// Every demand is tried here with no key filter. Demands whose getMarking does not accept
		// a living entity return null and are skipped.
		for (final Entry<String, QuestTimesCountDemand> entry : QuestAPI.getMobdemands().entrySet()) {
			String id = entry.getValue().getMarking(e.getEntity());
			if (id == null) {
				continue;
			}
			// p is assigned more than once, so the anonymous task cannot capture it; it can
			// capture this final copy.
			final Player p1 = p;
			new BukkitRunnable() {
				@Override
				public void run() {
					entry.getValue().addTimesCountAmount(p1, id, entry.getValue().getIncrement());
				}
			}.runTaskAsynchronously(BookQuest.getBookQuest());
			// The event is fired without waiting for the async increment, so listeners may see it
			// before the count is stored.
			QuestAPI.callEvent(entry.getValue(), p, id, entry.getValue().getIncrement());
		}
	}
	
	@EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
	public void onInstanceEndEvent(InstanceEndEvent e) {
		// A run counts only if it stopped with PASS and opened no new instances. Every player
		// still in it is then credited.
		if (e.getRunInstance().getStopType() != StopType.PASS) {
			return;
		}
		if (!e.getRunInstance().getNewInstances().isEmpty()) {
			return;
		}
		for (final Entry<String, QuestTimesCountDemand> entry : QuestAPI.getMobdemands().entrySet()) {
			if (!entry.getKey().equalsIgnoreCase("instance")) {
				continue;
			}
			String id = entry.getValue().getMarking(e.getRunInstance());
			if (id == null) {
				continue;
			}
			for (final Player p : e.getRunInstance().getInPlayers()) {
				new BukkitRunnable() {
					@Override
					public void run() {
						entry.getValue().addTimesCountAmount(p, id, entry.getValue().getIncrement());
					}
				}.runTaskAsynchronously(BookQuest.getBookQuest());
				QuestAPI.callEvent(entry.getValue(), p, id, entry.getValue().getIncrement());
			}
		}
	}
	
	@EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
	public void onQuestDoneEvent(QuestDoneEvent e) {
		for (final Entry<String, QuestTimesCountDemand> entry : QuestAPI.getMobdemands().entrySet()) {
			if (!entry.getKey().equalsIgnoreCase("quest")) {
				continue;
			}
			String id = entry.getValue().getMarking(e.getQuest());
			if (id == null) {
				continue;
			}
			final Player p = e.getPlayer();
			new BukkitRunnable() {
				@Override
				public void run() {
					entry.getValue().addTimesCountAmount(p, id, entry.getValue().getIncrement());
				}
			}.runTaskAsynchronously(BookQuest.getBookQuest());
			QuestAPI.callEvent(entry.getValue(), p, id, entry.getValue().getIncrement());
		}
	}
}
