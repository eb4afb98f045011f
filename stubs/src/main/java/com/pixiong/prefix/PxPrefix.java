// Stand-in for the PxPrefix plug-in, which no registry serves: prefixes, who wears one and who owns which.
package com.pixiong.prefix;

import com.pixiong.prefix.api.Prefix;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.craftbukkit.StandIn;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * standin.yml: {@code PxPrefix: {prefixes: {<id>: {chat: "&6[...]", tag: [...], fail: false}}, worn: {<name>: <id>},
 * owned: {<name>: [<id>...]}}}; prefixes default to hero, nobody wears or owns one. Giving a prefix with
 * {@code fail: true} fails (2).
 */
public class PxPrefix extends JavaPlugin implements StandIn {
    private static final Map<String, Prefix> prefixes = new LinkedHashMap<>();
    private static final Set<String> failing = new HashSet<>();
    private static final Map<UUID, String> worn = new HashMap<>();
    private static final Map<UUID, Set<String>> owned = new HashMap<>();

    @Override
    public void configure(ConfigurationSection standin) {
        prefixes.clear();
        failing.clear();
        worn.clear();
        owned.clear();
        ConfigurationSection s = standin.getConfigurationSection("PxPrefix");
        ConfigurationSection p = s == null ? null : s.getConfigurationSection("prefixes");
        if (p == null) {
            prefixes.put("hero", new Prefix("hero", color("&6[英雄]"), List.of(color("&7称号: 英雄"), color("&7完成英雄任务获得"))));
        } else {
            for (String id : p.getKeys(false)) {
                List<String> tag = new ArrayList<>();
                for (String line : p.getStringList(id + ".tag")) {
                    tag.add(color(line));
                }
                prefixes.put(id, new Prefix(id, color(p.getString(id + ".chat", id)), tag));
                if (p.getBoolean(id + ".fail")) {
                    failing.add(id);
                }
            }
        }
        ConfigurationSection w = s == null ? null : s.getConfigurationSection("worn");
        for (String name : w == null ? List.<String>of() : w.getKeys(false)) {
            worn.put(uuid(name), w.getString(name));
        }
        ConfigurationSection o = s == null ? null : s.getConfigurationSection("owned");
        for (String name : o == null ? List.<String>of() : o.getKeys(false)) {
            owned.put(uuid(name), new LinkedHashSet<>(o.getStringList(name)));
        }
    }

    private static String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    private static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The prefix of that id, or null. */
    public static Prefix prefix(String id) {
        return prefixes.get(id);
    }

    /** The prefix the player wears, or null. */
    public static Prefix worn(Player player) {
        String id = worn.get(player.getUniqueId());
        return id == null ? null : prefixes.get(id);
    }

    /** 0 given, 1 already owned, 2 failed. */
    public static int give(Player player, Prefix prefix) {
        if (failing.contains(prefix.getId())) {
            return 2;
        }
        return owned.computeIfAbsent(player.getUniqueId(), k -> new LinkedHashSet<>()).add(prefix.getId()) ? 0 : 1;
    }

    @Override
    public List<String> show(Player player) {
        return List.of("wears " + worn.getOrDefault(player.getUniqueId(), "none") + ", owns "
                + owned.getOrDefault(player.getUniqueId(), Set.of()));
    }
}
