// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.metadata;

import java.util.List;

import org.bukkit.plugin.Plugin;

public interface Metadatable {
    void setMetadata(String key, MetadataValue value);

    List<MetadataValue> getMetadata(String key);

    boolean hasMetadata(String key);

    void removeMetadata(String key, Plugin owner);
}
