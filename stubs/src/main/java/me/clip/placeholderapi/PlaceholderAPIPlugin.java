// Stand-in for the PlaceholderAPI plug-in, which no registry serves: holds the registered hooks.
package me.clip.placeholderapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.craftbukkit.StandIn;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin implements StandIn {
    /** Hooks by the lower-cased name of the plug-in that registered them. */
    final Map<String, PlaceholderHook> hooks = new ConcurrentHashMap<>();

    @Override
    public void onDisable() {
        hooks.clear();
    }
}
