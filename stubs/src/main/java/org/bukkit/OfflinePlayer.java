// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOnline();

    Player getPlayer();
}
