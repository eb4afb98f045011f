/*
 * Pays Vault economy money as a quest reward through one static Economy shared by every instance.
 * init must store that Economy before ensureAccount, run, getDisplayName or getLore are called,
 * since each of them uses it.
 */
package com.garroria.bookquest.quest.reward.realization;

import com.garroria.bookquest.api.BaseQuestReward;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.config.PHD;

import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;

/**
 * 金币奖励
 */
public class MoneyReward extends BaseQuestReward{
	
	private static Economy money;
	
	/**
	 * Creates the player's account when the player has none.
	 */
	public static void ensureAccount(Player player) {
		if (!money.hasAccount(player)) money.createPlayerAccount(player);
	}
	
	public static void init(Economy economy) {
		money = economy;
	}

	@Override
	public String getPrefix() {
		return "money";
	}

	@Override
	public void run(QuestData data) throws DoneException {
		double m = getAmount(data);
		// Zero and negative amounts are skipped. The deposit goes to the player's account.
		if (m > 0) money.depositPlayer(data.getPlayer(), m);
	}

	@Override
	public String getDisplayName(QuestData data) {
		// The <MONEY.NAME> placeholder in the add.money.name entry, which is also its default, is
		// filled with the economy's plural currency name.
		return ConfigAPI.getConfig().getString("add.money.name", "<MONEY.NAME>", 
				new PHD("<MONEY.NAME>", money.currencyNamePlural()));
	}

	@Override
	public List<String> getLore(QuestData data) {
		return ConfigAPI.getConfig().getStringList("add.money.hover", 
				new PHD("<MONEY.NAME>", money.currencyNamePlural()));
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
