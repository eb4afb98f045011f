/*
 * Adds experience to the player's main PxRpg class as a quest reward, with name and hover lore
 * from the add.PxRpg.exp config entries.
 */
package com.garroria.bookquest.quest.reward.realization;

import com.garroria.bookquest.api.BaseQuestReward;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;
import com.garroria.bookquest.config.ConfigAPI;
import com.pixiong.pxrpg.api.player.PlayerData;
import com.pixiong.pxrpg.api.player.PlayerDataAPI;

import java.util.List;

import org.bukkit.entity.Player;

public class PxRpgExpReward extends BaseQuestReward {
	
	public static final String PATH = "PxRpg.exp";

	@Override
	public String getDisplayName(QuestData data) {
		return ConfigAPI.getConfig().getString("add.PxRpg.exp.name", "经验值");
	}

	@Override
	public List<String> getLore(QuestData data) {
		return ConfigAPI.getConfig().getStringList("add.PxRpg.exp.hover");
	}

	@Override
	public String getPrefix() {
		return "pxrpgexp";
	}

	@Override
	public void run(QuestData data) throws DoneException {
		Player     player = data.getPlayer();
		PlayerData playerData = PlayerDataAPI.get(player);
		if (playerData == null) throw new DoneException("PxRpg人物数据不存在: " + player.getName());
		// Unlike the vanilla experience reward, the amount is passed on as a double without
		// rounding. A player without PxRpg data makes run throw DoneException instead.
		playerData.getMainClass().addExp(getAmount(data));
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
