/*
 * Requires experience on the player's main RPG class and subtracts it at turn-in. The amount sits
 * at argument index 0 with a default of 0, and the current amount is the main class's experience.
 * Missing player data counts as 0 in getCurrentAmount but raises DoneException in takeData.
 */
package com.garroria.bookquest.quest.demand.realization;

import com.garroria.bookquest.api.BaseQuestDemand;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;
import com.garroria.bookquest.config.ConfigAPI;
import com.pixiong.pxrpg.api.player.PlayerData;
import com.pixiong.pxrpg.api.player.PlayerDataAPI;
import com.pixiong.pxrpg.api.player.classes.PlayerClass;

import java.util.List;

public class PxRpgExpDemand extends BaseQuestDemand {
	
	public static final String PATH = "PxRpg.exp";

	@Override
	public String getPrefix() {
		return "pxrpgexp";
	}

	@Override
	public boolean takeData(QuestData questData) throws DoneException {
		PlayerData pd = PlayerDataAPI.get(questData.getPlayer());
		if(pd == null) {
			throw new DoneException("PxRpg人物数据不存在: " + questData.getPlayer().getName());
		}
		PlayerClass pc = pd.getMainClass();
		double amount = getAmount(questData);
		
		// The check runs before the subtraction, so experience stays at or above zero. With 30 exp
		// and an amount of 50, 30 - 50 < 0 throws and nothing changes.
		if(pc.getExp() - amount < 0)
			throw new DoneException("PxRpg人物经验值不够,需要: " + amount);
		
		// Equal values are allowed: 50 exp minus an amount of 50 leaves 0.
		pd.getMainClass().setExp(pc.getExp() - amount);
		return true;
	}

	@Override
	public boolean playerAcceptQuest(QuestData questData) {
		return true;
	}

	@Override
	public boolean playerDropQuest(QuestData questData) {
		return true;
	}

	@Override
	public int getAmountIndex(QuestData questData) {
		return 0;
	}

	@Override
	public double getDefaultAmount(QuestData questData) {
		return 0;
	}

	@Override
	public double getCurrentAmount(QuestData questData) {
		PlayerData pd = PlayerDataAPI.get(questData.getPlayer());
		if(pd == null)
			return 0;
		return pd.getMainClass().getExp();
	}

	@Override
	public String getDisplayName(QuestData questData) {
		return ConfigAPI.getConfig().getString("add.PxRpg.exp.name", "经验值");
	}

	@Override
	public List<String> getLore(QuestData questData) {
		return ConfigAPI.getConfig().getStringList("add.PxRpg.exp.hover");
	}

}
