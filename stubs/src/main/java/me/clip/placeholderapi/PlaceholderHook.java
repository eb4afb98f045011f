// Stand-in for PlaceholderAPI's API, which no registry serves: only the members BookQuest calls.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

/** Answers %<name>_<identifier>% for one plug-in; null leaves the placeholder as written. */
public abstract class PlaceholderHook {
    public abstract String onPlaceholderRequest(Player player, String identifier);
}
