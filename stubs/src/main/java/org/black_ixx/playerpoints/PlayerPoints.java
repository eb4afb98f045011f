// Stand-in for the PlayerPoints plug-in, which no registry serves: points per player, from standin.yml.
package org.black_ixx.playerpoints;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.craftbukkit.StandIn;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** Reads `PlayerPoints: {points: {Steve: 50}}`; everyone else starts at 0. */
public class PlayerPoints extends JavaPlugin implements StandIn {
    private final PlayerPointsAPI api = new PlayerPointsAPI();

    public PlayerPointsAPI getAPI() {
        return api;
    }

    @Override
    public void configure(ConfigurationSection standin) {
        // Balances come from config names turned into offline-mode UUIDs; the real PlayerPoints
        // loads them from its own storage.
        ConfigurationSection points = standin.getConfigurationSection("PlayerPoints.points");
        if (points != null) {
            for (String name : points.getKeys(false)) {
                UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
                api.give(id, points.getInt(name, 0));
            }
        }
    }

    @Override
    public List<String> show(Player player) {
        return List.of("points " + api.look(player.getUniqueId()));
    }
}
