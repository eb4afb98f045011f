/*
 * Handles "npc open [npcID]" for players. It checks that the sender is a player, then checks
 * permission and the arguments. It parses the ID, looks the NPC up in the Citizens registry and
 * passes the player and NPC to QuestAPI.clickEntity.
 */
package com.garroria.bookquest.command;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.QuestAPI;

import java.util.List;

import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NPCCommand extends Base {
  @Override
  public String getSub() {
    return "npc";
  }

  @Override
  public String getPermissions() {
    return null;
  }

  private void open(CommandSender sender) {
    // The usage line is shown only to holders of bookquest.npc.open.
    if (sender.hasPermission(getPermissionsPrefix() + "." + getSub() + ".open"))
      sendMessage(sender, getPrefix(), "打开一个npc任务窗口", new CommandStringBase(getSub()), new CommandStringBase("open"), new CommandStringBase("npcID", CommandStringBase.Type.MUST));
  }

  @Override
  public void sendCommandMsg(CommandSender sender) {
    open(sender);
  }

  @Override
  public boolean run(CommandSender sender, List<String> args) {
    if (args.size() == 0) {
      this.sendCommandMsg(sender);
      return true;
    }
    final String sub = args.get(0);
    NPCRegistry registry = BookQuest.getNpcAPI();
    Player player = null;
    // The switch matches strings exactly, so "OPEN" goes to the default usage branch, unlike the
    // case-insensitive match in ItemCommand.
    switch (sub) {
      case "open":
        // The console is rejected before the permission check, because the window needs a Player
        // to open for.
        if (!(sender instanceof Player)) {
          this.sendPlayerCommandMsg(sender);
          return true;
        }
        player = (Player) sender;
        if (!sender.hasPermission(getPermissionsPrefix() + "." + getSub() + ".open")) {
          this.sendNotPermissionsMsg(sender);
          return true;
        }
        if (args.size() < 2) {
          open(sender);
          return true;
        }
        int id = -1;
        try {
          id = Integer.valueOf(args.get(1));
        } catch(NumberFormatException e) {
          // A non-numeric ID ends the command silently, with no message to the sender.
          return true;
        }
        // Negative IDs such as "-3" parse fine but are also dropped silently.
        if (id < 0)
          return true;

        NPC npc = registry.getById(id);
        QuestAPI.clickEntity(player, npc);
        return true;
      // An unknown action prints the open usage, which stays hidden when the sender lacks
      // permission.
      default:
        this.sendCommandMsg(sender);
        return true;
    }
  }
}
