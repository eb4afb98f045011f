// Stand-in for the MythicMobs plug-in, which no registry serves: its mobs from standin.yml, spawned and killed on request.
package io.lumine.xikage.mythicmobs;

import io.lumine.xikage.mythicmobs.api.bukkit.BukkitAPIHelper;
import io.lumine.xikage.mythicmobs.mobs.ActiveMob;
import io.lumine.xikage.mythicmobs.mobs.MythicMob;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.craftbukkit.StandIn;
import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftLivingEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * standin.yml: {@code MythicMobs: {mobs: {<internalName>: {display: "&c...", type: SKELETON}}}}.
 * Player line {@code kill mythic:<internalName>} spawns that mob at the player and kills it.
 */
public class MythicMobs extends JavaPlugin implements StandIn {
    private final Map<String, MythicMob> mobs = new LinkedHashMap<>();
    private final Map<String, EntityType> types = new HashMap<>();
    /** Spawned mobs by entity UUID. */
    private final Map<UUID, ActiveMob> active = new HashMap<>();
    private final BukkitAPIHelper helper = new BukkitAPIHelper(this);

    @Override
    public void configure(ConfigurationSection standin) {
        ConfigurationSection s = standin.getConfigurationSection("MythicMobs.mobs");
        if (s == null) {
            mobs.put("SkeletonKing", new MythicMob("SkeletonKing", "&c骷髅 王"));
            types.put("SkeletonKing", EntityType.SKELETON);
            return;
        }
        for (String id : s.getKeys(false)) {
            try {
                types.put(id, EntityType.valueOf(s.getString(id + ".type", "ZOMBIE").toUpperCase()));
                mobs.put(id, new MythicMob(id, s.getString(id + ".display", id)));
            } catch (IllegalArgumentException e) {
                getLogger().warning("Mob " + id + ": unknown type " + s.getString(id + ".type"));
            }
        }
    }

    @Override
    public boolean action(Player player, String[] words) {
        if (words.length != 2 || !words[0].equals("kill") || !words[1].startsWith("mythic:")) {
            return false;
        }
        String id = words[1].substring("mythic:".length());
        MythicMob mob = mobs.get(id);
        if (mob == null) {
            getLogger().warning("Unknown mob: " + id);
            return true;
        }
        CraftServer server = (CraftServer) Bukkit.getServer();
        CraftLivingEntity e = new CraftLivingEntity(server.nextEntityId(), types.get(id), player.getLocation());
        e.setCustomName(ChatColor.translateAlternateColorCodes('&', mob.getDisplayName()));
        active.put(e.getUniqueId(), new ActiveMob(mob));
        server.kill(player, e);
        return true;
    }

    public BukkitAPIHelper getAPIHelper() {
        return helper;
    }

    /** The configured mob of that internal name, or null. */
    public MythicMob getMob(String internalName) {
        return mobs.get(internalName);
    }

    /** The spawned mob that entity is, or null. */
    public ActiveMob getActiveMob(Entity entity) {
        return active.get(entity.getUniqueId());
    }
}
