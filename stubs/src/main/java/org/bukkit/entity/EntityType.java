// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.entity;

/** The entity kinds of the 1.9 era. */
public enum EntityType {
    PLAYER, ARMOR_STAND, CHICKEN, COW, HORSE, OCELOT, PIG, SHEEP, RABBIT, BAT, MUSHROOM_COW, SQUID, VILLAGER, CAVE_SPIDER,
    ENDERMAN, SPIDER, WOLF, PIG_ZOMBIE, BLAZE, CREEPER, GHAST, MAGMA_CUBE, SILVERFISH, SKELETON, SLIME, WITCH, ZOMBIE,
    ENDERMITE, GUARDIAN, SNOWMAN, IRON_GOLEM, ENDER_DRAGON, WITHER
}
