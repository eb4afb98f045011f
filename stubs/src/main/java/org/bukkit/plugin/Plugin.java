// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    String getName();

    Server getServer();

    File getDataFolder();

    Logger getLogger();

    boolean isEnabled();

    void saveResource(String path, boolean replace);

    void onEnable();

    void onDisable();
}
