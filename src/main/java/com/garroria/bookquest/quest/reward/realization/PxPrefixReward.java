/*
 * Grants a title prefix from the prefix plugin as a quest reward, with args[0] as the prefix id.
 * run fails with DoneException when the id is missing or unknown, or when givePrefix returns 2,
 * and accepts every other return code. getLore builds hover text from the configured template and
 * the prefix itself.
 */
package com.garroria.bookquest.quest.reward.realization;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.BaseQuestReward;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;
import com.pixiong.prefix.api.Prefix;
import com.pixiong.prefix.api.PrefixAPI;

import java.util.ArrayList;
import java.util.List;

public class PxPrefixReward extends BaseQuestReward {

    @Override
    public String getPrefix() {
        return "pxprefix";
    }

    private String getId(String[] args) {
        if (args.length > 0 ){
            return args[0];
        }
        return null;
    }

    @Override
    public void run(QuestData data) throws DoneException {
        String id = getId(data.getArgs());
        if (id == null) throw new DoneException("id is null");
        if (!PrefixAPI.isPrefix(id)) throw new DoneException(" prefix not exist: "+id);
        Prefix prefix = PrefixAPI.getPrefix(id);
        if (PrefixAPI.givePrefix(data.getPlayer(),prefix) == 2) throw new DoneException("sql error");
    }

    @Override
    public String getDisplayName(QuestData data) {
        return BookQuest.getString("add.PxPrefix.done.name", "称号");
    }

    @Override
    public List<String> getLore(QuestData data) {
        String[] args = data.getArgs();
        String id = getId(args);
        // Missing or unknown ids give null lore.
        if (id == null ) return null;
        if (!PrefixAPI.isPrefix(id)) return null;
        Prefix prefix = PrefixAPI.getPrefix(id);
        List<String> newList = new ArrayList<>();
        List<String> lore = BookQuest.getStringList("add.PxPrefix.done.hover");
        // A template line containing prefix.tag is replaced in full by the prefix's tag lines.
        // Other lines get {prefix.chat} and {prefix.id} filled, so "ID: {prefix.id}" becomes "ID:
        // " followed by the id.
        for (String line : lore) {
            if (line.contains("prefix.tag")) {
                newList.addAll(prefix.getDisplayTag());
                continue;
            }
            newList.add(line.replace("{prefix.chat}", prefix.getDisplayChat())
                    .replace("{prefix.id}", prefix.getId()));
        }
        return newList;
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
