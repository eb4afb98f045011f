// Stand-in for the PxRpg plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.pxrpg.api.player;

import com.pixiong.pxrpg.PxRpg;

import org.bukkit.entity.Player;

public final class PlayerDataAPI {
    private PlayerDataAPI() {
    }

    /** The player's data, or null when there is none. */
    public static PlayerData get(Player player) {
        return PxRpg.getData(player.getUniqueId());
    }
}
