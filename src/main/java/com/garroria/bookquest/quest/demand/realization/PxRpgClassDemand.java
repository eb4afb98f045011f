/*
 * Requires the player to have a given RPG class, either as the main class or anywhere in their
 * class list. Arguments are positional: index 0 is the mode ("main" or "list", any case), index 1
 * the class id, and index 2 the amount. The current amount is 1 or 0 and the default requirement
 * is 1, so the check is pass/fail. Turning in takes nothing.
 */
package com.garroria.bookquest.quest.demand.realization;

import com.garroria.bookquest.api.BaseQuestDemand;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.config.PHD;
import com.pixiong.pxrpg.api.player.PlayerData;
import com.pixiong.pxrpg.api.player.PlayerDataAPI;
import com.pixiong.pxrpg.api.player.classes.ClassContainer;
import com.pixiong.pxrpg.api.player.classes.Classes;

import java.util.ArrayList;
import java.util.List;

public class PxRpgClassDemand extends BaseQuestDemand{
	
	/**
	 * Returns null unless at least two arguments are present, since index 1 holds the id.
	 */
	public String getId(String... args) {
		if(args.length <= 1)
			return null;
		
		return args[1];
	}
	
	public String getType(String... args) {
		if(args.length <= 0)
			return null;
		return args[0];
	}

	@Override
	public double getCurrentAmount(QuestData questData) {
		PlayerData pd = PlayerDataAPI.get(questData.getPlayer());
		if(pd == null)
			return 0;
		String id = getId(questData.getArgs());
		if(id == null)
			return 0;
		String type = getType(questData.getArgs());
		// A mode other than main or list leaves the amount at 0, so the requirement of 1 is not
		// reached.
		int amount = 0;
		
		if(type.equalsIgnoreCase("main")) {
			amount = pd.getMainClass().getClassID().equals(id) ? 1 : 0;
		}else if(type.equalsIgnoreCase("list")) {
			// The loop runs through every class, and a match anywhere sets the amount to 1.
			for(Classes c : pd.getClasses().values()) {
				if(c.getId().equals(id)) {
					amount = 1;
				}
			}
		}
		
		return amount;
	}

	@Override
	public String getDisplayName(QuestData questData) {
		String id = getId(questData.getArgs());
		if(id == null)
			return null;
		String name = "";
		// An unknown class id leaves the name empty, so the template resolves with an empty
		// <CLASS.NAME>.
		if(ClassContainer.getClassMap().containsKey(id))
			name = ClassContainer.getClassMap().get(id).getDisplay();
		// The class-main name path is used for both modes.
		return ConfigAPI.getConfig().getString("add.PxRpg.class-main.name", "<CLASS.NAME>", new PHD("<CLASS.NAME>", name));
	}

	@Override
	public List<String> getLore(QuestData questData) {
		String id = getId(questData.getArgs());
		List<String> lore = new ArrayList<>();
		if(id == null)
			return lore;
		String type = getType(questData.getArgs());
		// Only the hover list depends on the mode, and an unknown mode returns the empty list.
		if(type.equalsIgnoreCase("main")) {
			lore = ConfigAPI.getConfig().getStringList("add.PxRpg.class-main.hover");
		}else if(type.equalsIgnoreCase("list")) {
			lore = ConfigAPI.getConfig().getStringList("add.PxRpg.class-list.hover");
		}
		return lore;
	}

	@Override
	public String getPrefix() {
		return "pxrpgclass";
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
	public boolean takeData(QuestData questData) throws DoneException {

		return true;
	}

	@Override
	public int getAmountIndex(QuestData questData) {
		return 2;
	}

	@Override
	public double getDefaultAmount(QuestData questData) {
		return 1;
	}

}
