// Stand-in for the PxPrefix plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.prefix.api;

import com.pixiong.prefix.PxPrefix;

import org.bukkit.entity.Player;

public final class PrefixAPI {
    private PrefixAPI() {
    }

    /** The prefix the player wears, or null. */
    public static Prefix getCurrentPrefix(Player player) {
        return PxPrefix.worn(player);
    }

    public static boolean isPrefix(String id) {
        return PxPrefix.prefix(id) != null;
    }

    /** The prefix of that id, or null. */
    public static Prefix getPrefix(String id) {
        return PxPrefix.prefix(id);
    }

    /** Adds the prefix to those the player owns: 0 given, 1 already owned, 2 failure. */
    public static int givePrefix(Player player, Prefix prefix) {
        return PxPrefix.give(player, prefix);
    }
}
