// Stand-in for the SkillAPI plug-in, which no registry serves: each player's main class, exp, level and skill points.
package com.sucy.skill;

import com.sucy.skill.api.player.PlayerClass;
import com.sucy.skill.api.player.PlayerData;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.craftbukkit.StandIn;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * standin.yml: {@code SkillAPI: {players: {<name>: {class: 法师, exp: 100, level: 1, points: 0}}}}; a player
 * listed without a class has data but no main class, an unlisted player has no data.
 */
public class SkillAPI extends JavaPlugin implements StandIn {
    private static final Map<UUID, PlayerData> players = new HashMap<>();
    private static final Map<UUID, String> classNames = new HashMap<>();

    @Override
    public void configure(ConfigurationSection standin) {
        players.clear();
        classNames.clear();
        ConfigurationSection s = standin.getConfigurationSection("SkillAPI.players");
        for (String name : s == null ? List.<String>of() : s.getKeys(false)) {
            UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            String cls = s.getString(name + ".class");
            players.put(id, new PlayerData(cls == null ? null : new PlayerClass(s.getDouble(name + ".exp", 0),
                    s.getInt(name + ".level", 1), s.getInt(name + ".points", 0))));
            classNames.put(id, cls);
        }
    }

    public static boolean hasPlayerData(Player player) {
        return players.containsKey(player.getUniqueId());
    }

    /** The player's data, or null when there is none. */
    public static PlayerData getPlayerData(Player player) {
        return players.get(player.getUniqueId());
    }

    @Override
    public List<String> show(Player player) {
        PlayerData data = players.get(player.getUniqueId());
        if (data == null) {
            return List.of("no player data");
        }
        PlayerClass c = data.getMainClass();
        return List.of(c == null ? "no class" : "class " + classNames.get(player.getUniqueId()) + ", level "
                + c.getLevel() + ", exp " + c.getExp() + ", points " + c.getPoints());
    }
}
