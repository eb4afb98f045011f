// Stand-in for the MythicMobs plug-in's API, which no registry serves: only the members BookQuest calls.
package io.lumine.xikage.mythicmobs.api.bukkit;

import io.lumine.xikage.mythicmobs.MythicMobs;
import io.lumine.xikage.mythicmobs.mobs.ActiveMob;
import io.lumine.xikage.mythicmobs.mobs.MythicMob;

import org.bukkit.entity.LivingEntity;

public class BukkitAPIHelper {
    private final MythicMobs plugin;

    public BukkitAPIHelper(MythicMobs plugin) {
        this.plugin = plugin;
    }

    /** The mob type of that internal name, or null. */
    public MythicMob getMythicMob(String internalName) {
        return plugin.getMob(internalName);
    }

    public boolean isMythicMob(LivingEntity entity) {
        return plugin.getActiveMob(entity) != null;
    }

    /** The spawned mob that entity is, or null. */
    public ActiveMob getMythicMobInstance(LivingEntity entity) {
        return plugin.getActiveMob(entity);
    }
}
