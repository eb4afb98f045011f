/*
 * Reloads the plugin through BookQuest and confirms with the configured reload message, but only
 * for senders holding prefix + ".reload".
 */
package com.garroria.bookquest.command;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.util.MessageManager;

import java.util.List;

import org.bukkit.command.CommandSender;

public class ReloadCommand extends Base {

    @Override
    public String getSub() {
        return "reload";
    }

    @Override
    public String getPermissions() {
        return "reload";
    }

    @Override
    public void sendCommandMsg(CommandSender sender) {
        // The help line is gated on operator status, not on the permission that run checks.
        if (sender.isOp()) {
            sendMessage(sender, this.getPrefix(), "重载插件", new CommandStringBase(this.getSub()));
        }
    }

    @Override
    public boolean run(CommandSender sender, List<String> args) {
        if (!sender.hasPermission(getPermissionsPrefix() + "." + this.getSub())) {
            sendNotPermissionsMsg(sender);
            return true;
        }
        // The reload happens before the confirmation is sent, and it is not wrapped in any error
        // handling.
        BookQuest.getBookQuest().reload();
        MessageManager.sendMessage(sender, ConfigAPI.getMessageConfig().getString("reload", "&a&l插件重载"));
        return true;
    }
}
