/*
 * Requires the player to be wearing the prefix named by the first argument. It is a yes/no check:
 * the current amount is 1 or 0 against a default of 1 read from index 1, and turning in takes
 * nothing. Display name and lore both resolve the prefix through the API and return null when the
 * id is missing or unknown.
 */
package com.garroria.bookquest.quest.demand.realization;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.BaseQuestDemand;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.exception.DoneException;
import com.pixiong.prefix.api.Prefix;
import com.pixiong.prefix.api.PrefixAPI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class PxPrefixDemand extends BaseQuestDemand {

	@Override
	public String getPrefix() {
		return "pxprefix";
	}

	@Override
	public boolean takeData(QuestData questData) throws DoneException {
		// Turning in consumes nothing, and the prefix stays worn.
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
		return 1;
	}

	@Override
	public double getDefaultAmount(QuestData questData) {
		return 1;
	}

	private String getId(String[] args) {
		if (args.length > 0) {
			return args[0];
		}
		return null;
	}

	@Override
	public double getCurrentAmount(QuestData questData) {
		Player p = questData.getPlayer();
		// The value is 1 when the worn prefix is the one args[0] names.
		Prefix t = PrefixAPI.getCurrentPrefix(p);
		// With no prefix worn the result is 0. With empty args getId gives null, a real id never
		// equals null, and the result is also 0.
		return t == null || !t.getId().equals(getId(questData.getArgs())) ? 0 : 1;
	}

	@Override
	public String getDisplayName(QuestData questData) {
		String[] args = questData.getArgs();
		String id = getId(args);
		if (id != null && PrefixAPI.isPrefix(id)) {
			Prefix t = PrefixAPI.getPrefix(id);
			// The configured name template gets {prefix.chat} replaced with the prefix's chat
			// form.
			return BookQuest.getString("add.PxPrefix.need.name", "穿戴称号").replace("{prefix.chat}", t.getDisplayChat());
		}
		return null;
	}

	@Override
	public List<String> getLore(QuestData questData) {
		String[] args = questData.getArgs();
		String id = getId(args);
		if (id != null && PrefixAPI.isPrefix(id)) {
			Prefix t = PrefixAPI.getPrefix(id);
			List<String> newList = new ArrayList<>();
			List<String> lore = BookQuest.getStringList("add.PxPrefix.need.hover");
			for (String s : lore) {
				// A lore line containing prefix.tag is replaced whole by the prefix's tag lines,
				// so one template line can expand into several. Other lines get {prefix.chat} and
				// {prefix.id} filled in.
				if (s.contains("prefix.tag")) {
					newList.addAll(t.getDisplayTag());
				} else {
					newList.add(s.replace("{prefix.chat}", t.getDisplayChat()).replace("{prefix.id}", t.getId()));
				}
			}
			return newList;
		}
		return null;
	}

}
