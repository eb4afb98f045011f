// Stand-in for the server internals (NMS) of Minecraft 1.9 (v1_9_R1), which no registry serves: what the plug-in reaches by name or by import.
package net.minecraft.server.v1_9_R1;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.ChatColor;

/** Chat text parsed from its JSON form. */
public interface IChatBaseComponent {
    /** The text without colours or events. */
    String getPlainText();

    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            BaseComponent[] parts = ComponentSerializer.parse(json);
            String plain = ChatColor.stripColor(BaseComponent.toPlainText(parts));
            return () -> plain;
        }
    }
}
