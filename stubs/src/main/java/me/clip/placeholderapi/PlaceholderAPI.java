// Stand-in for PlaceholderAPI's API, which no registry serves: only the members BookQuest calls.
package me.clip.placeholderapi;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_\\s]+)_([^%]+)%");

    private PlaceholderAPI() {
    }

    private static PlaceholderAPIPlugin papi() {
        return (PlaceholderAPIPlugin) Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
    }

    /** Registers the hook under the plug-in's name lower-cased, e.g. "bookquest". */
    public static boolean registerPlaceholderHook(Plugin plugin, PlaceholderHook hook) {
        // Always returns true and replaces any hook already held under that name, unlike
        // PlaceholderAPI, which returns false when the identifier is already registered.
        papi().hooks.put(plugin.getName().toLowerCase(), hook);
        return true;
    }

    /**
     * Replaces %player_name% and each %<name>_<identifier>% whose hook answers non-null, then turns
     * '&' colour codes into the section-sign form.
     */
    public static String setPlaceholders(Player player, String text) {
        if (text == null) {
            return null;
        }
        PlaceholderAPIPlugin papi = papi();
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String value = null;
            if (m.group(1).equals("player") && m.group(2).equals("name")) {
                value = player == null ? null : player.getName();
            } else if (papi != null && papi.hooks.containsKey(m.group(1).toLowerCase())) {
                value = papi.hooks.get(m.group(1).toLowerCase()).onPlaceholderRequest(player, m.group(2));
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value == null ? m.group() : value));
        }
        m.appendTail(out);
        return ChatColor.translateAlternateColorCodes('&', out.toString());
    }

    public static List<String> setPlaceholders(Player player, List<String> text) {
        if (text == null) {
            return null;
        }
        List<String> out = new ArrayList<>();
        for (String s : text) {
            out.add(setPlaceholders(player, s));
        }
        return out;
    }
}
