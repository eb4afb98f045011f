/*
 * Handles the quest command by dispatching on its first argument, matched case-insensitively, to
 * accept, drop, list, open, done, mul/m, dia/d, reset/r and resetall/ra. Branches that act for the
 * sender cast it to Player only after an instanceof check. Accept, drop, list, open, done, reset
 * and resetall also require a permission built as prefix + "." + "quest" + "." + subcommand. Each
 * branch hands the real work to QuestAPI and turns its typed exceptions into message-config lines,
 * passing a fallback text with each key. The mul branch keeps a per-player, per-quest selection
 * list in metadata that persists between calls.
 */
package com.garroria.bookquest.command;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.Quest;
import com.garroria.bookquest.api.QuestAPI;
import com.garroria.bookquest.api.QuestTimesCountDemand;
import com.garroria.bookquest.api.exception.QuestAcceptNotNeedsException;
import com.garroria.bookquest.api.exception.QuestDaysDoneTimesException;
import com.garroria.bookquest.api.exception.QuestDoneNoNeedException;
import com.garroria.bookquest.api.exception.QuestExceedDoneTimesException;
import com.garroria.bookquest.api.exception.QuestIsInException;
import com.garroria.bookquest.api.exception.QuestNotCanAcceptException;
import com.garroria.bookquest.api.exception.QuestNotDoneException;
import com.garroria.bookquest.api.exception.QuestNotDoneFrontsException;
import com.garroria.bookquest.api.exception.QuestNotForChoiceException;
import com.garroria.bookquest.api.exception.QuestNullAcceptException;
import com.garroria.bookquest.api.exception.QuestNullException;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.config.PHD;
import com.garroria.bookquest.quest.devel.book.QuestInfo;
import com.garroria.bookquest.util.MessageManager;
import com.garroria.bookquest.util.PxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class QuestCommand extends Base {

    /**
     * Metadata key prefix, with the quest id appended so each quest has its own selection list per
     * player; for quest "q1" the key is "MULTISELECTq1".
     */
    public final static String MULTISELECT = "MULTISELECT";

    @Override
    public String getSub() {
        return "quest";
    }

    @Override
    public String getPermissions() {
        return "quest";
    }

    /**
     * 发送命令提示
     *
     * @param sender
     */
    public void sendAcceptMsg(CommandSender sender) {
        // Help lines are shown only to senders holding the subcommand's permission, the same node
        // that run checks before executing it.
        if (sender.hasPermission(getPermissionsPrefix() + "." + this.getSub() + ".accept")) {
            sendMessage(sender, getPrefix(), "接受一个任务",
                    new CommandStringBase(this.getSub()),
                    new CommandStringBase("accept"),
                    new CommandStringBase("ID", CommandStringBase.Type.MUST));
        }
    }

    /**
     * 发送命令提示
     *
     * @param sender
     */
    public void sendDropMsg(CommandSender sender) {
        if (sender.hasPermission(getPermissionsPrefix() + "." + this.getSub() + ".drop")) {
            sendMessage(sender, getPrefix(), "放弃一个任务",
                    new CommandStringBase(this.getSub()),
                    new CommandStringBase("drop"),
                    new CommandStringBase("ID", CommandStringBase.Type.MUST));
        }
    }

    /**
     * 发送命令提示
     *
     * @param sender
     */
    public void sendListMsg(CommandSender sender) {
        if (sender.hasPermission(getPermissionsPrefix() + "." + this.getSub() + ".list")) {
            sendMessage(sender, getPrefix(), "打开任务列表",
                    new CommandStringBase(this.getSub()),
                    new CommandStringBase("list"));
        }
    }

    /**
     * 发送命令提示
     *
     * @param sender
     */
    public void sendDoneMsg(CommandSender sender) {
        if (sender.hasPermission(getPermissionsPrefix() + "." + this.getSub() + ".done")) {
            sendMessage(sender, getPrefix(), "完成一个任务",
                    new CommandStringBase(this.getSub()),
                    new CommandStringBase("done"),
                    new CommandStringBase("ID", CommandStringBase.Type.MUST));
        }
    }

    /**
     * 发送命令提示
     *
     * @param sender
     */
    public void sendOpenMsg(CommandSender sender) {
        if (sender.hasPermission(getPermissionsPrefix() + "." + this.getSub() + ".open")) {
            sendMessage(sender, getPrefix(), "打开一个任务详情",
                    new CommandStringBase(this.getSub()),
                    new CommandStringBase("open"),
                    new CommandStringBase("ID", CommandStringBase.Type.MUST));
        }
    }

    /**
     * 发送命令提示
     *
     * @param sender
     */
    public void sendResetMsg(CommandSender sender) {
        if (sender.hasPermission(getPermissionsPrefix() + "." + this.getSub() + ".reset")) {
            // The help order, player then ID, matches the argument order that run reads for reset:
            // args[1] is the player name and args[2] is the quest id.
            sendMessage(sender, getPrefix(), "重置一个玩家的每日任务轮数和环数",
                    new CommandStringBase(this.getSub()),
                    new CommandStringBase("reset"),
                    new CommandStringBase("player", CommandStringBase.Type.MUST),
                    new CommandStringBase("ID", CommandStringBase.Type.MUST));
        }
    }

    /**
     * The calls here set the order of the help lines; resetall, mul and dia print no help line.
     */
    @Override
    public void sendCommandMsg(CommandSender sender) {
        sendAcceptMsg(sender);
        sendDropMsg(sender);
        sendListMsg(sender);
        sendDoneMsg(sender);
        sendOpenMsg(sender);
        sendResetMsg(sender);
    }

    /**
     * Returns true on every path, so bad input is answered here or ignored, and an unknown
     * subcommand falls through every branch and does nothing.
     */
    @Override
    public boolean run(CommandSender sender, List<String> args) {

        /**
         * 查看指令
         */
        if (args.size() < 1) {
            // With no arguments at all, the sender gets only the help lines they are permitted to
            // see.
            this.sendCommandMsg(sender);
            return true;
        }

        /*
          子指令
         */
        if (args.get(0).equalsIgnoreCase("accept")) {

            /*
              接受任务
             */
            if (!(sender instanceof Player)) {
                // Console senders are stopped before the permission check, so they get the
                // player-only message and not the permission message.
                sendPlayerCommandMsg(sender);
                return true;
            }
            if (!sender.hasPermission(getPermissionsPrefix() + "." + this.getSub() + ".accept")) {
                sendNotPermissionsMsg(sender);
                return true;
            }
            // A missing quest id prints just this subcommand's help line.
            if (args.size() < 2) {
                this.sendAcceptMsg(sender);
                return true;
            }
            String id = args.get(1);
            Player p = (Player) sender;
            try {
                // A false return is kept apart from the exceptions below and reported as a
                // connection failure. On success the quest is looked up again only to fill the
                // {quest.name} placeholder, and that lookup is also covered by the
                // QuestNullException catch.
                if (QuestAPI.accept(p, id, true)) {
                    MessageManager.sendMessage(p, ConfigAPI.getMessageConfig().getString("accept", "§a接受任务成功",
                            new PHD("{quest.name}", PxUtil.formatName(QuestAPI.getQuest(id), p))));
                } else {
                    MessageManager.sendWarning(p, "§c接受任务失败,请联系管理员 异常代码: 'SQL not connection'");
                }

            } catch (QuestNullException e) {
                // Each catch maps one refusal reason from QuestAPI.accept to its own message key;
                // only the unknown-quest case echoes the raw id back to the player.
                MessageManager.sendWarning(p, "§c该任务不存在,请联系管理员 -> [" + id + "]");
            } catch (QuestIsInException e) {
                MessageManager.sendMessage(p, ConfigAPI.getMessageConfig().getString("exist", "§e你已经接受了该任务"));
            } catch (QuestNotCanAcceptException e) {
                MessageManager.sendMessage(p, ConfigAPI.getMessageConfig().getString("level-not-accord", "&c&l你的等级无法接受该任务"));
            } catch (QuestExceedDoneTimesException e) {
                MessageManager.sendMessage(p, ConfigAPI.getMessageConfig().getString("done-max", "&c&l已经完成过该任务或者超过了完成次数"));
            } catch (QuestNotDoneFrontsException e) {
                MessageManager.sendMessage(p, ConfigAPI.getMessageConfig().getString("front-not-done", "&c&l已经完成过该任务或者超过了完成次数"));
            } catch (QuestDoneNoNeedException e) {
                MessageManager.sendMessage(p, ConfigAPI.getMessageConfig().getString("done-no-need", "&c&l你已经无法继续接受该任务"));
            } catch (QuestAcceptNotNeedsException e) {
                MessageManager.sendMessage(p, ConfigAPI.getMessageConfig().getString("not-front-done", "&c&l你完成了不能完成的任务,所以该任务无法继续接受"));
            }catch (QuestDaysDoneTimesException e) {
                MessageManager.sendMessage(p, ConfigAPI.getMessageConfig().getString("day-done-times", "&c&l今天的完成次数上限了"));
            }

        } else if (args.get(0).equalsIgnoreCase("drop")) {

            /*
              放弃任务
             */
            if (!(sender instanceof Player)) {
                sendPlayerCommandMsg(sender);
                return true;
            }
            if (!sender.hasPermission(getPermissionsPrefix() + "." + this.getSub() + ".drop")) {
                sendNotPermissionsMsg(sender);
                return true;
            }
            if (args.size() < 2) {
                this.sendDropMsg(sender);
                return true;
            }
            String id = args.get(1);
            Player p = (Player) sender;
            try {
                // Uses the same pattern as accept: a true return sends the configured drop message
                // with the quest name, and a false return sends the fixed warning below.
                if (QuestAPI.dropQuest(p, id)) {
                    MessageManager.sendMessage(p, ConfigAPI.getMessageConfig().getString("drop", "&c&l放弃任务",
                            new PHD("{quest.name}", PxUtil.formatName(QuestAPI.getQuest(id), p))));
                } else {
                    MessageManager.sendWarning(p, "§c接受任务失败,请联系管理员 异常代码: 'SQL not connection'");
                }

            } catch (QuestNullException e) {
                MessageManager.sendWarning(p, "§c该任务不存在,请联系管理员 -> [" + id + "]");
            } catch (QuestNullAcceptException e) {
                // Covers a quest that exists but that the player has not accepted.
                MessageManager.sendMessage(p, ConfigAPI.getMessageConfig().getString("not-accept", "&c&l你未接受该任务"));
            }
        } else if (args.get(0).equalsIgnoreCase("list")) {

            /*
              任务列表
             */
            if (!(sender instanceof Player)) {
                sendPlayerCommandMsg(sender);
                return true;
            }
            if (!sender.hasPermission(getPermissionsPrefix() + "." + this.getSub() + ".list")) {
                sendNotPermissionsMsg(sender);
                return true;
            }
            Player p = (Player) sender;
            // The list view needs no quest id and opens for the sending player.
            QuestAPI.openList(p);

        } else if (args.get(0).equalsIgnoreCase("open")) {

            /*
              打开任务详细
            */
            if (!(sender instanceof Player)) {
                sendPlayerCommandMsg(sender);
                return true;
            }
            if (!sender.hasPermission(getPermissionsPrefix() + "." + this.getSub() + ".open")) {
                sendNotPermissionsMsg(sender);
                return true;
            }

            // The quest id is required, and an optional third argument chooses the view.
            if (args.size() < 2) {
                this.sendOpenMsg(sender);
                return true;
            }

            Player p = (Player) sender;
            String id = args.get(1);
            // LIST is the default view. A third argument such as "npc" is upper-cased to NPC and
            // matched against the enum names, and any unmatched name falls back to LIST through
            // the caught IllegalArgumentException.
            QuestInfo.Action action = QuestInfo.Action.LIST;
            if (args.size() > 2) {
                try {
                    action = QuestInfo.Action.valueOf(args.get(2).toUpperCase());
                } catch (IllegalArgumentException e) {
                    action = QuestInfo.Action.LIST;
                }
            }
            if (action == null) {
                action = QuestInfo.Action.LIST;
            }
            try {
                // The overload that takes an id resolves the quest itself and throws
                // QuestNullException for an unknown id.
                QuestAPI.openInfo(p, id, action);
            } catch (QuestNullException e) {
                MessageManager.sendWarning(p, "§c该任务不存在,请联系管理员 -> [" + id + "]");
            }
        } else if (args.get(0).equalsIgnoreCase("done")) {
            /*
              完成任务
             */
            if (!(sender instanceof Player)) {
                sendPlayerCommandMsg(sender);
                return true;
            }
            if (!sender.hasPermission(getPermissionsPrefix() + "." + this.getSub() + ".done")) {
                sendNotPermissionsMsg(sender);
                return true;
            }
            if (args.size() < 2) {
                this.sendDoneMsg(sender);
                return true;
            }
            Player p = (Player) sender;
            String id = args.get(1);

            try {
                // A true return sends the done message with the quest name. A false return, which
                // has no matching exception, sends a fixed warning with an unknown code.
                if (QuestAPI.done(p, id)) {
                    MessageManager.sendMessage(p, ConfigAPI.getMessageConfig().getString("done", "&e&l恭喜,完成了任务!!!",
                            new PHD("{quest.name}", PxUtil.formatName(QuestAPI.getQuest(id), p))));
                } else {
                    MessageManager.sendWarning(p, "§c接受任务失败,请联系管理员 异常代码: '未知'");
                }

            } catch (QuestNullException e) {
                MessageManager.sendWarning(p, "§c该任务不存在,请联系管理员 -> [" + id + "]");
            } catch (QuestNotDoneException e) {
                MessageManager.sendMessage(p, ConfigAPI.getMessageConfig().getString("not-done", "&e&l你还未完成该任务"));
            } catch (QuestNullAcceptException e) {
                MessageManager.sendMessage(p, ConfigAPI.getMessageConfig().getString("not-accept", "&c&l你未接受该任务"));
            } catch (QuestNotForChoiceException e) {
                // QuestNotForChoiceException answers with the select-reward message.
                MessageManager.sendMessage(p, ConfigAPI.getMessageConfig().getString("select-reward", "&e&l请选择奖励"));
            }
        } else if (args.get(0).equalsIgnoreCase("mul") || args.get(0).equalsIgnoreCase("m")) {
            // mul/m toggles one entry of the player's selection for a quest, and every bad input
            // returns quietly with no message.
            if (!(sender instanceof Player)) {
                return true;
            }
            // Needs both a quest id and a slot, so at least three arguments, for example [mul, q1,
            // 2].
            if (args.size() <= 2) {
                return true;
            }
            String id = args.get(1);
            Quest q = null;
            try {
                q = QuestAPI.getQuest(id);
            } catch (QuestNullException e) {
                return true;
            }
            String slot = args.get(2);
            Player p = (Player) sender;

            // Creates an empty selection list the first time this player toggles this quest.
            if (!PxUtil.hasMetadata(p, MULTISELECT + id)) {
                PxUtil.setMetadata(p, MULTISELECT + id, new ArrayList<>());
            }

            List<String> list = (List<String>) PxUtil.getMetadata(p, MULTISELECT + id);
            // A slot already in the list is removed, and a new slot is added only while the list
            // is shorter than the quest's multiselect amount. With an amount of 2 and a list of
            // ["1","3"], slot "3" is removed, while slot "5" is ignored until an entry is removed.
            if (list.contains(slot)) {
                list.remove(slot);
            } else if (q.getMultiselectAmount() > list.size()) {
                list.add(slot);
            }
            // Reopens the detail view so the change shows: NPC view when QuestAPI.nearby reports
            // the player near the quest, list view otherwise.
            QuestAPI.openInfo(p, q, QuestAPI.nearby(p, q, false) ? QuestInfo.Action.NPC : QuestInfo.Action.LIST);
        } else if (args.get(0).equalsIgnoreCase("dia") || args.get(0).equalsIgnoreCase("d")) {
            if (!(sender instanceof Player)) {
                return true;
            }
            if (args.size() <= 1) {
                return true;
            }
            // Here args[1] is an NPC id, not a quest id; a non-numeric value ends the command
            // through the caught exception.
            String id = args.get(1);
            int npcId = -1;
            try {
                npcId = Integer.valueOf(id);
            } catch (Exception e) {
                return true;
            }
            // An id with no NPC from the Citizens registry ends the command silently.
            NPC npc = BookQuest.getNpcAPI().getById(npcId);
            if (npc == null) {
                return true;
            }
            Player p = (Player) sender;
            // 只在 NPC 附近时计数, 与右键 NPC 相同
            if (!QuestAPI.nearby(p, npc)) {
                return true;
            }
            // For each registered times-count demand, the count keyed by this NPC id string is
            // raised by the demand's increment on an asynchronous task. callEvent runs immediately
            // on the current thread, so the event does not wait for that count update; the map
            // keys are not used.
            for (Map.Entry<String, QuestTimesCountDemand> entry : QuestAPI.getMobdemands().entrySet()) {
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        entry.getValue().addTimesCountAmount(p, id, entry.getValue().getIncrement());
                    }
                }.runTaskAsynchronously(BookQuest.getBookQuest());
                QuestAPI.callEvent(entry.getValue(), p, id, entry.getValue().getIncrement());
            }

        } else if (args.get(0).equalsIgnoreCase("reset") || args.get(0).equalsIgnoreCase("r")) {
            /*
              计数器清空命令
             */
            if (!sender.hasPermission(getPermissionsPrefix() + "." + this.getSub() + ".reset")) {
                sendNotPermissionsMsg(sender);
                return true;
            }

            /*
            quest reset <player> <quest id>
             */
            if (args.size() < 3) {
                return true;
            }
            // The player is resolved before the quest, but the quest is checked first. For
            // example, "reset Steve nosuch" reports the missing quest even if Steve is offline.
            Player target = this.getPlayer(args.get(1));

            Quest q = null;
            try {
                q = QuestAPI.getQuest(args.get(2));
            } catch (QuestNullException e) {
                MessageManager.sendMessage(sender, "&c未发现指定任务: " + args.get(2));
                return true;
            }

            if (target == null) {
                MessageManager.sendMessage(sender, ConfigAPI.getMessageConfig().getString("player-not-exist",
                        "&c&l玩家不存在或者不在线"));
                return true;
            }

            // Resets the target's counters for this one quest; the sender gets no confirmation
            // message.
            QuestAPI.forceResetQuestTimes(target, q);
        } else if (args.get(0).equalsIgnoreCase("resetall") || args.get(0).equalsIgnoreCase("ra")) {
            if (!sender.hasPermission(getPermissionsPrefix() + "." + this.getSub() + ".resetall")) {
                sendNotPermissionsMsg(sender);
                return true;
            }
            // Only a player name is needed, and too few arguments return silently.
            if (args.size() < 2) {
                return true;
            }
            Player target = this.getPlayer(args.get(1));

            if (target == null) {
                MessageManager.sendMessage(sender, ConfigAPI.getMessageConfig().getString("player-not-exist",
                        "&c&l玩家不存在或者不在线"));
                return true;
            }

            // The single-argument overload is used here, with no quest selected.
            QuestAPI.forceResetQuestTimes(target);
        }
        return true;
    }

}
