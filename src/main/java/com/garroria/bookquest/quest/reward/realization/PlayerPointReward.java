/*
 * Gives PlayerPoints points as a quest reward through the API instance passed to the constructor,
 * addressing the player by UUID.
 */
package com.garroria.bookquest.quest.reward.realization;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.BaseQuestReward;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.config.PHD;

import java.util.List;

import org.black_ixx.playerpoints.PlayerPointsAPI;

/**
 * 点券奖励
 */
public class PlayerPointReward extends BaseQuestReward {
	
	private final PlayerPointsAPI api;
	
	public PlayerPointReward(PlayerPointsAPI api) {
		this.api = api;
	}

	@Override
	public String getPrefix() {
		return "pp";
	}

	@Override
	public void run(QuestData data) throws DoneException {
		// The amount is cast to int, so any fraction is dropped.
		api.give(data.getPlayer().getUniqueId(), (int) getAmount(data));
	}

	@Override
	public String getDisplayName(QuestData data) {
		return BookQuest.getString("add.player-points.name", "&6点券");
	}

	@Override
	public List<String> getLore(QuestData data) {
		// <PLAYER.POINT> in the hover lines is filled with the player's balance as read when the
		// lore is built.
		return ConfigAPI.getConfig().getStringList("add.player-points.hover", 
				new PHD("<PLAYER.POINT>", api.look(data.getPlayer().getUniqueId())+""));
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
