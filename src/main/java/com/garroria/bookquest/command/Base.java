/*
 * Shared base for the /bookquest subcommands. Each subclass supplies its word, permission, usage
 * printer and run logic. The base builds colored usage lines, sends fixed error messages and finds
 * online players by name. Subclasses build permission nodes as prefix.sub.action, such as
 * bookquest.item.give, and print usage lines only to senders who hold that node.
 */
package com.garroria.bookquest.command;

import com.garroria.bookquest.util.MessageManager;

import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class Base {
  public abstract String getSub();

  public abstract String getPermissions();

  public abstract void sendCommandMsg(CommandSender sender);

  public abstract boolean run(CommandSender sender, List<String> args);

  /**
   * Builds one usage line from prefix and parts, each followed by a space. BASE parts print bare,
   * MUST parts in [ ] and OPTIONAL parts in < >, and msg comes last in gray. Example: "/bookquest
   * item give [player] [ID] <amount> text".
   */
  protected void sendMessage(CommandSender sender, String prefix, String msg, CommandStringBase... csbs) {
    StringBuffer sb = new StringBuffer();
    sb.append(prefix);
    for (int i = 0; i < csbs.length; i++) {
      CommandStringBase csb = csbs[i];
      if (csb.getFlag() == CommandStringBase.Type.BASE) {
        sb.append(getMidStringColor()).append(csb.getSubCommand());
      } else if (csb.getFlag() == CommandStringBase.Type.MUST) {
        sb.append(getMidLeft()).append(getMidStringColor()).append(csb.getSubCommand()).append(getMidRight());
      } else if (csb.getFlag() == CommandStringBase.Type.OPTIONAL) {
        sb.append(getSharpLeft()).append(getSharpStringColor()).append(csb.getSubCommand()).append(getSharpRight());
      }
      // The space follows every part, including the last, so msg is always set apart from the
      // final argument.
      sb.append(" ");
    }
    // The gray code is put in front of msg so that it does not carry on the color of the last
    // part.
    sb.append(getStringColor() + msg);
    MessageManager.sendMessage(sender, sb.toString());
  }

  protected String getPrefix() {
    // This is built from getPermissionsPrefix, so overriding that method changes both the command
    // label shown in usage and the root of the permission nodes.
    return "§7[§cCommand§7] §b/" + getPermissionsPrefix() + " ";
  }

  protected String getPermissionsPrefix() {
    return "bookquest";
  }

  protected void sendNotPermissionsMsg(CommandSender sender) {
    MessageManager.sendMessage(sender, "§c你没有权限执行这个命令");
  }

  protected void sendPlayerCommandMsg(CommandSender sender) {
    MessageManager.sendMessage(sender, "该命令只能由玩家执行");
  }

  protected void sendConsoleCommandMsg(CommandSender sender) {
    MessageManager.sendMessage(sender, "§c该命令只能由控制台执行");
  }

  protected String getMidLeft() {
    return "§7[";
  }

  protected String getMidRight() {
    return "§7]";
  }

  protected String getMidStringColor() {
    return "§c";
  }

  protected String getSharpLeft() {
    return "§7<";
  }

  protected String getSharpRight() {
    return "§7>";
  }

  protected String getSharpStringColor() {
    return "§b";
  }

  protected String getStringColor() {
    return "§7";
  }

  /**
   * Scans the online players with a case-sensitive exact match, so "steve" does not find "Steve".
   * It returns null when nobody matches, and callers must check for that.
   */
  public Player getPlayer(String name) {
    for (Player p : Bukkit.getOnlinePlayers()) {
      if (p.getName().equals(name))
        return p;
    }
    return null;
  }
}
