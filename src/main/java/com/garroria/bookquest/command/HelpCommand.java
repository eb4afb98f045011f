/*
 * Prints help by asking every other registered subcommand to print its own usage. Each subcommand
 * decides by permission whether it shows anything.
 */
package com.garroria.bookquest.command;

import com.garroria.bookquest.BookQuest;

import java.util.List;

import org.bukkit.command.CommandSender;

public class HelpCommand extends Base {
  @Override
  public String getSub() {
    return "help";
  }

  @Override
  public String getPermissions() {
    return "";
  }

  @Override
  public void sendCommandMsg(CommandSender sender) {
    sender.sendMessage(getPrefix() + getMidLeft() + getMidStringColor() + getSub() + getMidRight() + " 查看指令帮助");
  }

  @Override
  public boolean run(CommandSender sender, List<String> args) {
    // The help line itself appears only when extra words follow "help". A plain "help" lists only
    // the other subcommands.
    if (args.size() != 0)
      this.sendCommandMsg(sender);

    for (Base b : BookQuest.getBQC().getSubCommand()) {
      if (b != this)
        b.sendCommandMsg(sender);
    }
    return true;
  }
}
