/*
 * Gives skill points to the player's main SkillAPI class, with the count parsed as an integer from
 * args[0]. run throws DoneException when the player has no SkillAPI data or no main class. The
 * display name and lore come from BookQuest config keys, and the name falls back to a built-in
 * string.
 */
package com.garroria.bookquest.quest.reward.realization;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.BaseQuestReward;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;
import com.sucy.skill.SkillAPI;
import com.sucy.skill.api.enums.PointSource;
import com.sucy.skill.api.player.PlayerClass;
import com.sucy.skill.api.player.PlayerData;

import java.util.List;

import org.bukkit.entity.Player;

public class SkillPointReward extends BaseQuestReward {

    public String getPrefix() {
        return "skillpoint";
    }

    public void run(QuestData qd) throws DoneException {
        String[] args = qd.getArgs();
        Player p = qd.getPlayer();
        if (!SkillAPI.hasPlayerData(p)) {
            throw new DoneException("玩家没有数据");
        }
        PlayerData pd = SkillAPI.getPlayerData(p);
        PlayerClass pc = pd.getMainClass();
        if (pc == null) {
            throw new DoneException("玩家没有主职业数据");
        }
        // A missing or non-integer args[0] leaves points at 0, so givePoints runs with zero; "3"
        // gives 3.
        int points = 0;
        try {
            if (args.length > 0) {
                points = Integer.valueOf(args[0]);
            }
        } catch (NumberFormatException expe) {
        }
        // The points are recorded with the COMMAND source.
        pc.givePoints(points, PointSource.COMMAND);
    }

    public String getDisplayName(QuestData qd) {
        return BookQuest.getString("add.skill.skill-point.name", "技能点");
    }

    public List<String> getLore(QuestData qd) {
        return BookQuest.getStringList("add.skill.skill-point.hover");
    }

    /**
     * The amount is read from args[0], the same argument run parses.
     */
    public int getAmountIndex(QuestData qd) {
        return 0;
    }

    public double getDefaultAmount(QuestData qd) {
        return 0;
    }

}
