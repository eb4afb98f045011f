package com.garroria.bookquest.util;

import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

/**
 * A metadata value stored on a player or mob: any object, owned by the plugin that stored it.
 */
public class BaseMetaDataValue implements MetadataValue {
    private final Object value;
    private final Plugin plugin;

    public BaseMetaDataValue(Object value, Plugin plugin) {
        this.value = value;
        this.plugin = plugin;
    }

    @Override
    public Object value() {
        return value;
    }

    @Override
    public Plugin getOwningPlugin() {
        return plugin;
    }
}
