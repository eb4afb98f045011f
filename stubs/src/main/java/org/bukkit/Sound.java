// Stand-in for the Bukkit API (org.bukkit), which no registry serves: the sounds of the 1.9 era the configs name.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_PLING, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_HORSE_STEP, ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_YES,
    ENTITY_VILLAGER_NO, UI_BUTTON_CLICK
}
