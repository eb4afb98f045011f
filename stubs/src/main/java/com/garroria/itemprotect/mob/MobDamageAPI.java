// Stand-in for the ItemProtect plug-in's mob damage API, which no registry serves: only the members BookQuest calls.
package com.garroria.itemprotect.mob;

import java.util.UUID;

import com.garroria.itemprotect.ItemProtect;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;

public class MobDamageAPI {
    private final ItemProtect plugin;

    private MobDamageAPI(ItemProtect plugin) {
        this.plugin = plugin;
    }

    public static MobDamageAPI getMobDamageAPI() {
        return new MobDamageAPI((ItemProtect) Bukkit.getPluginManager().getPlugin("ItemProtect"));
    }

    /** The id of the player who dealt that mob the most damage, or null when no player hit it. */
    public UUID getMaximumDamager(LivingEntity entity) {
        return plugin.getMaximumDamager(entity);
    }
}
