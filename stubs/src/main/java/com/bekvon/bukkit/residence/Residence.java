// Stand-in for the Residence plug-in, which no registry serves: named areas from standin.yml.
package com.bekvon.bukkit.residence;

import java.util.Map;

import com.bekvon.bukkit.residence.protection.ClaimedResidence;
import com.bekvon.bukkit.residence.protection.ResidenceManager;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.craftbukkit.StandIn;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads `Residence: {areas: {town: {world, x1, z1, x2, z2}, "town.shop": {...}}}`, all heights; a
 * sub-area is listed after its parent. Default: no areas.
 */
public class Residence extends JavaPlugin implements StandIn {
    private final ResidenceManager manager = new ResidenceManager();

    public ResidenceManager getResidenceManager() {
        return manager;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void configure(ConfigurationSection standin) {
        // Read as a map: area names may hold dots, which section paths would split.
        Object areas = standin.get("Residence.areas");
        if (!(areas instanceof Map)) {
            return;
        }
        for (Map.Entry<String, Object> e : ((Map<String, Object>) areas).entrySet()) {
            if (e.getValue() instanceof Map) {
                ConfigurationSection a = new ConfigurationSection((Map<String, Object>) e.getValue(), e.getKey());
                manager.add(new ClaimedResidence(e.getKey(), a.getString("world", "world"),
                        a.getInt("x1"), a.getInt("z1"), a.getInt("x2"), a.getInt("z2")));
            }
        }
    }
}
