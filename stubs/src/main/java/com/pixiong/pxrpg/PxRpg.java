// Stand-in for the PxRpg plug-in, which no registry serves: classes, items and each player's classes and exp.
package com.pixiong.pxrpg;

import com.pixiong.pxrpg.api.inventory.item.ItemConfig;
import com.pixiong.pxrpg.api.inventory.item.ItemType;
import com.pixiong.pxrpg.api.player.PlayerData;
import com.pixiong.pxrpg.api.player.classes.Classes;
import com.pixiong.pxrpg.api.player.classes.PlayerClass;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.StandIn;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * standin.yml: {@code PxRpg: {classes: {<id>: "&c..."}, items: {<TYPE>: {<id>: {display: {name: ...}, lore: [...],
 * material: ...}}}, players: {<name>: {main: <classId>, exp: 100, classes: [<classId>...]}}}}; classes and items
 * default to those below, players to none.
 */
public class PxRpg extends JavaPlugin implements StandIn {
    private static final String DEFAULTS = "classes: {warrior: '&c战士', mage: '&9法师'}\n"
            + "items: {MATERIAL: {ore: {display: {name: '&7秘银矿'}, lore: ['&7稀有材料'], material: IRON_INGOT}},"
            + " EQUIP: {blade: {display: {name: '&b寒冰剑'}, material: DIAMOND_SWORD}}}\n";
    private static final Map<String, Classes> classes = new LinkedHashMap<>();
    private static final Map<ItemType, Map<String, ItemConfig>> items = new EnumMap<>(ItemType.class);
    private static final Map<UUID, PlayerData> players = new HashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public void configure(ConfigurationSection standin) {
        classes.clear();
        items.clear();
        players.clear();
        ConfigurationSection s = standin.getConfigurationSection("PxRpg");
        ConfigurationSection d = new ConfigurationSection(new Yaml().load(DEFAULTS), "PxRpg");
        ConfigurationSection c = s != null && s.contains("classes") ? s.getConfigurationSection("classes")
                : d.getConfigurationSection("classes");
        for (String id : c.getKeys(false)) {
            classes.put(id, new Classes(id, c.getString(id)));
        }
        ConfigurationSection i = s != null && s.contains("items") ? s.getConfigurationSection("items")
                : d.getConfigurationSection("items");
        for (String type : i.getKeys(false)) {
            ConfigurationSection t = i.getConfigurationSection(type);
            for (String id : t.getKeys(false)) {
                try {
                    items.computeIfAbsent(ItemType.valueOf(type.toUpperCase()), k -> new LinkedHashMap<>())
                            .put(id, new ItemConfig(new FileConfiguration((Map<String, Object>) t.get(id))));
                } catch (IllegalArgumentException | ClassCastException e) {
                    getLogger().warning("Bad item " + type + " " + id);
                }
            }
        }
        ConfigurationSection p = s == null ? null : s.getConfigurationSection("players");
        for (String name : p == null ? List.<String>of() : p.getKeys(false)) {
            List<String> ids = new ArrayList<>(p.getStringList(name + ".classes"));
            String main = p.getString(name + ".main", ids.isEmpty() ? "" : ids.get(0));
            if (!ids.contains(main)) {
                ids.add(0, main);
            }
            PlayerData data = new PlayerData(new PlayerClass(main, p.getDouble(name + ".exp", 0)));
            for (String id : ids) {
                if (classes.containsKey(id)) {
                    data.join(classes.get(id));
                }
            }
            players.put(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), data);
        }
    }

    /** The classes by id, in configured order. */
    public static Map<String, Classes> getClassMap() {
        return classes;
    }

    /** The configured items of that type by id. */
    public static Map<String, ItemConfig> getItems(ItemType type) {
        return items.computeIfAbsent(type, k -> new LinkedHashMap<>());
    }

    /** The player's data, or null when there is none. */
    public static PlayerData getData(UUID player) {
        return players.get(player);
    }

    @Override
    public List<String> show(Player player) {
        PlayerData data = players.get(player.getUniqueId());
        return List.of(data == null ? "no player data" : "main " + data.getMainClass().getClassID() + ", exp "
                + data.getMainClass().getExp() + ", classes " + data.getClasses().keySet());
    }
}
