/*
 * Colours '&'-coded text and delivers plugin messages either to the action bar or to chat,
 * depending on the Base.Send-Type setting.
 */
package com.garroria.bookquest.util;

import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.packet.Packet;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageManager {
    public static String reColor(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
    public static List<String> reColor(List<String> texts) {
        List<String> newList = new ArrayList<>();
        for (String string : texts) newList.add(reColor(string));
        return newList;
    }
    /**
     * Prepends the configured prefix. In the default "bar" mode only players get the text, on the
     * action bar, so console senders receive nothing; any other mode sends coloured chat to every
     * sender.
     */
    public static void sendMessage(CommandSender sender, String msg) {
        msg = ConfigAPI.getMessageConfig().getString("prefix", "&7[&b任务&7] ") + msg;
        if (ConfigAPI.getConfig().getString("Base.Send-Type", "bar").equalsIgnoreCase("bar")) {
            if (sender instanceof Player) Packet.sendBar((Player) sender, reColor(msg));
        }
        else sender.sendMessage(reColor(msg));
    }

    public static void sendMessage(CommandSender sender, List<String> msg) {
        for (String string : msg) sendMessage(sender, string);
    }
    /**
     * Unlike sendMessage, adds no prefix and always uses chat.
     */
    public static void sendWarning(CommandSender sender, String msg) {
        sender.sendMessage(reColor(msg));
    }
}
