// Stand-in for the BookWindow plug-in's API, which no registry serves: only the members BookQuest calls.
package com.garroria.bookwindow.api;

import java.util.Map;

import com.garroria.packet.chat.ChatComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public final class BookWindowAPI {
    private BookWindowAPI() {
    }

    /** The text with each {key} replaced by its value (when vars is given) and '&' colour codes translated. */
    public static ChatComponent spawnVarText(Player player, Map<String, String> vars, String text) {
        String t = text == null ? "" : text;
        if (vars != null) {
            for (Map.Entry<String, String> v : vars.entrySet()) {
                t = t.replace("{" + v.getKey() + "}", String.valueOf(v.getValue()));
            }
        }
        return new ChatComponent(ChatColor.translateAlternateColorCodes('&', t));
    }
}
