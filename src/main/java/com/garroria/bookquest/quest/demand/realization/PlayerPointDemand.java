/*
 * Requires the player to hold a number of points and deducts them at turn-in. The amount sits at
 * argument index 0 with a default of 0. The current value is read live from the player's balance,
 * and accepting or dropping the quest changes nothing.
 */
package com.garroria.bookquest.quest.demand.realization;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.BaseQuestDemand;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.config.PHD;

import java.util.List;

import org.black_ixx.playerpoints.PlayerPointsAPI;

@SuppressWarnings("deprecation")
public class PlayerPointDemand extends BaseQuestDemand {

	private final PlayerPointsAPI api;

	public PlayerPointDemand(PlayerPointsAPI api) {
		this.api = api;
	}

	@Override
	public String getPrefix() {
		return "pp";
	}

	@Override
	public boolean takeData(QuestData questData) throws DoneException {
		// The amount is truncated to an int, so 2.9 takes 2 points.
		int amount = (int)getAmount(questData);

		// The boolean from take is returned as is, with no DoneException thrown here.
		return api.take(questData.getPlayer().getUniqueId(), amount);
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
	public double getDefaultAmount(QuestData questData) {
		return 0;
	}

	@Override
	public double getCurrentAmount(QuestData questData) {
		return api.look(questData.getPlayer().getUniqueId());
	}

	@Override
	public String getDisplayName(QuestData questData) {
		return BookQuest.getString("add.player-points.name", "&6点券");
	}

	@Override
	public List<String> getLore(QuestData questData) {
		// The placeholder shows the player's current balance, not the required amount.
		return ConfigAPI.getConfig().getStringList("add.player-points.hover", new PHD("<PLAYER.POINT>", "" + api.look(questData.getPlayer().getUniqueId())));
	}

	@Override
	public int getAmountIndex(QuestData questData) {
		return 0;
	}

}
