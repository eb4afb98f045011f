/*
 * Runs a configured command as a quest reward, either as the player or as the server console.
 * Arguments are positional: args[0] picks the sender mode, args[1] is the command, args[2] the
 * display name and args[3] the hover tip. getId and getCmd parse them, and run, getDisplayName and
 * getLore each repeat the same checks; run throws DoneException where the other two return null.
 */
package com.garroria.bookquest.quest.reward.realization;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.BaseQuestReward;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

/**
 * 自定义命令奖励
 */
public class CommandReward extends BaseQuestReward {

    @Override
    public String getPrefix() {
        return "cmd";
    }

    public String getId(String ... args) {
        if (args.length == 0) return null;
        return args[0];
    }

    /**
     * Needs at least two arguments; %_% in the command stands for a space, so "say%_%hi" becomes
     * "say hi".
     */
    public CmdState getCmd(String ... args) {
        CmdState cs = new CmdState();
        if (args.length < 2) return null;
        cs.setCmd(args[1].replace("%_%", " "));
        if (args.length > 2) cs.setName(args[2]);
        if (args.length > 3) cs.setTip(args[3]);
        return cs;
    }

    @Override
    public void run(QuestData data) throws DoneException {
        String   [] args   = data.getArgs();
        Player   player    = data.getPlayer();
        String   id        = getId(args);
        // id is null only when args is empty.
        if (id == null) {
            throw new DoneException("cmd 第二个参数不能为空");
        }
        if (args.length < 2) {
            throw new DoneException("cmd 参数为空");
        }
        CmdState cmdState  = this.getCmd(args);
        CommandSender sender = null;
        if (cmdState == null) {
            throw new DoneException("cmd 参数解析失败: ["+args+"]");
        }
        boolean  wasOp     = player.isOp();
        // op runs the command as the player with op granted for the call, player runs it as the
        // player unchanged, and con runs it as the server console. Any other mode throws before
        // anything is dispatched.
        switch (id) {
            case "op": {
                sender = player;
                sender.setOp(true);
                break;
            } case "player": {
                sender = player;
                break;
            } case "con": {
                sender = BookQuest.getBookQuest().getServer().getConsoleSender();
                break;
            } default: {
                throw new DoneException("cmd 第二个参数只能为player|op|con");
            }
        }
        try {
            // Both %player% and {player} are replaced by the player's name, so "give {player}
            // apple" becomes "give <name> apple".
            BookQuest.getBookQuest().getServer().dispatchCommand(sender, cmdState.getCmd().replace("%player%", player.getName()).replace("{player}", player.getName()));
        } finally {
            switch (id) {
                case "op": {
                    // A player who was already op keeps op, also when the command throws.
                    if (!wasOp && !(sender instanceof  ConsoleCommandSender)) sender.setOp(false);
                    break;
                }
            }
        }
    }

    @Override
    public String getDisplayName(QuestData data) {
        String   [] args   = data.getArgs();
        String   id        = getId(args);
        if (id == null) {
            return null;
        }
        if (args.length < 2) {
            return null;
        }
        CmdState cmdState  = this.getCmd(args);
        if (cmdState == null) {
            return null;
        }
        return cmdState.getName();
    }

    @Override
    public List<String> getLore(QuestData data) {
        String   [] args   = data.getArgs();
        String   id        = getId(args);
        if (id == null) {
            return null;
        }
        if (args.length < 2) {
            return null;
        }
        CmdState cmdState  = this.getCmd(args);
        if (cmdState == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        // The tip is split on newlines into one lore line each.
        for (String s : cmdState.getTip().split("\n")) {
            list.add(s);
        }
        return list;
    }

    @Override
    public int getAmountIndex(QuestData data) {
        return 0;
    }

    @Override
    public double getDefaultAmount(QuestData data) {
        return 0;
    }
}
