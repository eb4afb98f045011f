// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/** The root section of a loaded file. */
public class FileConfiguration extends ConfigurationSection {
    public FileConfiguration(Map<String, Object> map) {
        super(map, "");
    }
}
