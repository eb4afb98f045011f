/*
 * Quest demand that spends experience from the player's main SkillAPI class. The first argument is
 * the required amount, getCurrentAmount reports the class's present experience, and takeData
 * deducts the amount only when enough is there. Accepting and dropping the quest are never
 * refused.
 */
package com.garroria.bookquest.quest.demand.realization;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.BaseQuestDemand;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;
import com.sucy.skill.SkillAPI;
import com.sucy.skill.api.player.PlayerClass;
import com.sucy.skill.api.player.PlayerData;

import java.util.List;

public class SkillExpDemand extends BaseQuestDemand{
	/**只支持0参数需求
	 * <p>args:[经验值]
	 */
	public SkillExpDemand() {
		
	}

	public String getPrefix() {
		return "skillexp";
	}

	public boolean playerAcceptQuest(QuestData questData) {
		return true;
	}
	
	public boolean playerDropQuest(QuestData questData) {
		return true;
	}

	/**
	 * Fails without any change when there is no SkillAPI data, no main class, no argument or a
	 * non-numeric one. With 150 experience and an argument of 100, 100 is removed, leaving 50, and
	 * the result is true. With 80 experience nothing changes and the result is false.
	 */
	public boolean takeData(QuestData questData) throws DoneException {
		if(!SkillAPI.hasPlayerData(questData.getPlayer())){
			return false;
		}
		PlayerData pd = SkillAPI.getPlayerData(questData.getPlayer());
		PlayerClass pc = pd.getMainClass();
		if(pc==null){
			return false;
		}
		double exp = 0;
		if(questData.getArgs().length==0){
			return false;
		}
		try{
			exp = Double.valueOf(questData.getArgs()[0]);
		}catch(NumberFormatException e){
			return false;
		}
		if(pc.getExp()>=exp){
			pc.setExp(pc.getExp()-exp);
			return true;
		}else{
			return false;
		}
	}

	public int getAmountIndex(QuestData questData) {
		return 0;
	}

	public double getDefaultAmount(QuestData questData) {
		return 0;
	}

	/**
	 * Returns 0 when there is no player data or no main class.
	 */
	public double getCurrentAmount(QuestData questData) {
		if(!SkillAPI.hasPlayerData(questData.getPlayer())){
			return 0;
		}
		PlayerData pd = SkillAPI.getPlayerData(questData.getPlayer());
		PlayerClass pc = pd.getMainClass();
		if(pc==null){
			return 0;
		}
		return pc.getExp();
		
	}

	public String getDisplayName(QuestData questData) {
		return BookQuest.getString("add.skill.skill-exp.name","经验值");
	}

	public List<String> getLore(QuestData questData) {
		return BookQuest.getStringList("add.skill.skill-exp.hover");
	}
}
