/*
 * Makes the player join a PxRpg class as a quest reward, with the class id read from args[1];
 * args[0] is not read here. run checks, in order, that the player has PxRpg data, that an id is
 * present and that the class map knows it. It throws DoneException at the first failure.
 */
package com.garroria.bookquest.quest.reward.realization;

import com.garroria.bookquest.api.BaseQuestReward;
import com.garroria.bookquest.api.Quest;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.config.PHD;
import com.pixiong.pxrpg.api.player.PlayerData;
import com.pixiong.pxrpg.api.player.PlayerDataAPI;
import com.pixiong.pxrpg.api.player.classes.ClassContainer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class PxRpgClassReward extends BaseQuestReward {

	public String getId(String ... args) {
		// Needs at least two arguments: for { "x", "warrior" } the id is "warrior", and for {
		// "warrior" } it is null.
		if (args.length <= 1) return null;
		return args[1];
	}

	@Override
	public String getPrefix() {
		return "pxrpgclass";
	}

	@Override
	public void run(QuestData data) throws DoneException {
		String[] args = data.getArgs();
		Player player = data.getPlayer();
		Quest quest = data.getQuest();
		PlayerData playerData = PlayerDataAPI.get(player);
		if (playerData == null) throw new DoneException("PxRpg玩家数据不存在: " + player.getName());
		String id = getId(args);
		if (id == null) throw new DoneException("PxRpg职业ID找不到指定数据: " + args +" -> " + quest.getID());
		if (!ClassContainer.getClassMap().containsKey(id))  throw new DoneException("PxRpg职业不存在: " + id);
		playerData.join(ClassContainer.getClassMap().get(id));
	}

	@Override
	public String getDisplayName(QuestData data) {
		String[] args = data.getArgs();
		String id = getId(args);
		if (id == null) return null;
		// An unknown id still yields a name, with <CLASS.NAME> left empty.
		String name = "";
		if (ClassContainer.getClassMap().containsKey(id)) {
			name = ClassContainer.getClassMap().get(id).getDisplay();
		}
		return ConfigAPI.getConfig().getString("add.PxRpg.class-main.name", "<CLASS.NAME>", new PHD("<CLASS.NAME>", name));
	}

	@Override
	public List<String> getLore(QuestData data) {
		String[] args = data.getArgs();
		String   id = getId(args);
		List<String> lore = new ArrayList<>();
		// The hover lines come straight from config and are returned whether or not the class
		// exists.
		if (id == null) return lore;
		return ConfigAPI.getConfig().getStringList("add.PxRpg.class-reward.hover");
	}

	@Override
	public int getAmountIndex(QuestData data) {
		return 1;
	}

	@Override
	public double getDefaultAmount(QuestData data) {
		return 1;
	}
}
