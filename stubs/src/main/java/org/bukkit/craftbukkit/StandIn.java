// Part of the stand-in server (CraftBukkit's place), which no registry serves: how its stand-in plug-ins join the console.
package org.bukkit.craftbukkit;

import java.util.Collections;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/** A stand-in plug-in: set up from standin.yml, and able to take console lines. */
public interface StandIn {
    /** Reads this stand-in's part of standin.yml (the whole file is given) before it is enabled. */
    default void configure(ConfigurationSection standin) {
    }

    /** A console line such as "pass dungeon Steve"; true when this stand-in took it. */
    default boolean console(String[] words) {
        return false;
    }

    /** A player's line such as "click 1"; true when this stand-in took it. */
    default boolean action(Player player, String[] words) {
        return false;
    }

    /** What `show <player>` prints for this stand-in. */
    default List<String> show(Player player) {
        return Collections.emptyList();
    }
}
