/*
 * Dispatches the bookquest command. The constructor fills a list of subcommand handlers, and
 * onCommand matches the first argument against each handler's getSub name, passing on the
 * remaining arguments. With no arguments every handler prints its usage, and an unknown subcommand
 * falls back to the help handler.
 */
package com.garroria.bookquest;

import com.garroria.bookquest.command.Base;
import com.garroria.bookquest.command.HelpCommand;
import com.garroria.bookquest.command.ItemCommand;
import com.garroria.bookquest.command.NPCCommand;
import com.garroria.bookquest.command.QuestCommand;
import com.garroria.bookquest.command.ReloadCommand;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class BookQuestCommand implements CommandExecutor {

    /**
     * The order of this list is the order of the usage listing and of the match search, so the
     * first handler whose name matches wins.
     */
    private final List<Base> subCommand = new ArrayList();
    private Base help = new HelpCommand();

    public BookQuestCommand(Plugin plugin) {
        getSubCommand().add(help);
        getSubCommand().add(new QuestCommand());
        getSubCommand().add(new ReloadCommand());
        getSubCommand().add(new NPCCommand());
        getSubCommand().add(new ItemCommand());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!cmd.getName().equalsIgnoreCase("bookquest")
                && !cmd.getName().equalsIgnoreCase("bq")) {
            return false;
        }
        // A bare command lists every handler's usage and runs none of them.
        if (args.length < 1) {
            for (Base base : getSubCommand()) {
                base.sendCommandMsg(sender);
            }
            return true;
        }
        for (Base base : getSubCommand()) {
            if (base.getSub().equalsIgnoreCase(args[0])) {
                List<String> subArgs = new ArrayList();
                // Drops the subcommand name: for args [quest, accept, 3] the handler gets [accept,
                // 3].
                for (int i = 0; i < args.length - 1; i++) {
                    subArgs.add(args[i + 1]);
                }
                base.run(sender, subArgs);
                return true;
            }
        }
        // Reached when no getSub matches. It still returns true, so Bukkit does not print the
        // command's own usage text.
        help.run(sender, new ArrayList());
        return true;
    }

    public List<Base> getSubCommand() {
        return subCommand;
    }
}
