/*
 * Demand for an amount of economy money, taken from the first quest argument with a default of 0.
 * All members go through one static Vault Economy, so init must run before any other call; until
 * then money is null.
 */
package com.garroria.bookquest.quest.demand.realization;

import com.garroria.bookquest.api.BaseQuestDemand;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.config.PHD;

import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;

public class MoneyDemand extends BaseQuestDemand {

	private static Economy money;

	/**
	 * Creates the player's account when the player has none.
	 */
	public static void ensureAccount(Player p) {
		// An account is created only when hasAccount reports none, so calling this for a player
		// who already has one changes nothing.
		if (!money.hasAccount(p)) {
			money.createPlayerAccount(p);
		}
	}

	public static void init(Economy e) {
		money = e;
	}

	@Override
	public String getPrefix() {
		return "money";
	}

	@Override
	public boolean takeData(QuestData questData) throws DoneException {
		// With no argument, nothing is withdrawn and the take fails.
		if (questData.getArgs().length == 0) {
			return false;
		}
		double m = getAmount(questData);
		// Withdraws from the player's account, whose balance getCurrentAmount shows. The
		// transaction's success flag is the result.
		return money.withdrawPlayer(questData.getPlayer(), m).transactionSuccess();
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
		return money.getBalance(questData.getPlayer());
	}

	@Override
	public String getDisplayName(QuestData questData) {
		// The config template's <MONEY.NAME> placeholder, which is also the default text, is
		// replaced by the economy's plural currency name. The hover list uses the same
		// placeholder.
		return ConfigAPI.getConfig().getString("add.money.name", "<MONEY.NAME>", 
				new PHD("<MONEY.NAME>", money.currencyNamePlural()));
	}

	@Override
	public List<String> getLore(QuestData questData) {
		return ConfigAPI.getConfig().getStringList("add.money.hover",
				new PHD("<MONEY.NAME>", money.currencyNamePlural()));
	}
}
