/*
 * Handles "item give [player] [ID] <amount>". It checks the permission, resolves the online
 * player, confirms that ItemAPI knows the ID, then spawns the item for that player and adds it to
 * their inventory. args starts after "item", so args.get(0) is the action.
 */
package com.garroria.bookquest.command;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.item.ItemAPI;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemCommand extends Base {
  @Override
  public String getSub() {
    return "item";
  }

  @Override
  public String getPermissions() {
    return "item";
  }

  public void item(CommandSender sender) {
    // Nothing is printed without bookquest.item.give, so a sender lacking it sees no item usage in
    // help.
    if (sender.hasPermission(getPermissionsPrefix() + "." + getSub() + ".give"))
      sendMessage(sender, getPrefix(), "获取一个自定义物品", new CommandStringBase(getSub()), new CommandStringBase("give"), new CommandStringBase("player", CommandStringBase.Type.MUST), new CommandStringBase("ID", CommandStringBase.Type.MUST), new CommandStringBase("amount", CommandStringBase.Type.OPTIONAL));
  }

  @Override
  public void sendCommandMsg(CommandSender sender) {
    item(sender);
  }

  @Override
  public boolean run(CommandSender sender, List<String> args) {
    if (args.size() < 1) {
      this.sendCommandMsg(sender);
      return true;
    }
    final String sub = args.get(0);
    if (sub.equalsIgnoreCase("give")) {
      if (!sender.hasPermission(getPermissionsPrefix() + "." + getSub() + ".give")) {
        this.sendNotPermissionsMsg(sender);
        return true;
      }
      // Both player and ID are needed. Fewer words reprint the usage instead of failing.
      if (args.size() < 3) {
        item(sender);
        return true;
      }
      String id = args.get(2);
      Player player = getPlayer(args.get(1));
      int amount = 1;
      // A missing or non-numeric amount leaves it at 1, for example "give Steve sword x" gives one
      // item. No error is shown.
      try {
        if (args.size() > 3)
          amount = Integer.valueOf(args.get(3));
      } catch (Exception ignored) {
      }

      // The player is checked only after parsing, so an offline name stops here before the item
      // lookup.
      if (player == null) {
        BookQuest.msg(sender, "&c玩家不在线或者不存在...");
        return true;
      }

      ItemAPI api = BookQuest.getItemapi();
      if (!api.hasItem(id)) {
        BookQuest.msg(sender, "&c未发现有该物品: " + id);
        return true;
      }
      ItemStack item = api.getItem(id).spawnItem(player);
      // The amount is set after spawnItem, so it replaces whatever stack size the spawned item
      // had.
      item.setAmount(amount);
      player.getInventory().addItem(item);
    }
    // Any action other than "give" falls through without a message.
    return true;
  }
}
