// Stand-in for the ItemProtect plug-in, which no registry serves: sums the damage each player deals each mob.
package com.garroria.itemprotect;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.craftbukkit.StandIn;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemProtect extends JavaPlugin implements StandIn, Listener {
    /** Damage by player id, in the order they first hit, by entity id. */
    private final Map<Integer, Map<UUID, Double>> damage = new HashMap<>();

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Player) {
            synchronized (damage) {
                damage.computeIfAbsent(e.getEntity().getEntityId(), k -> new LinkedHashMap<>())
                        .merge(e.getDamager().getUniqueId(), e.getDamage(), Double::sum);
            }
        }
    }

    /** The player who dealt the entity the most damage (the earlier on a tie), or null. */
    public UUID getMaximumDamager(Entity entity) {
        UUID best = null;
        double most = 0;
        synchronized (damage) {
            for (Map.Entry<UUID, Double> d : damage.getOrDefault(entity.getEntityId(), Map.of()).entrySet()) {
                if (best == null || d.getValue() > most) {
                    best = d.getKey();
                    most = d.getValue();
                }
            }
        }
        return best;
    }
}
