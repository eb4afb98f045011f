/*
 * Count-based demand for killing a mob type named by the first quest argument, with the count at
 * argument index 1 and a default of 0. Creating it loads the mob display names from config into
 * EntityData.
 */
package com.garroria.bookquest.quest.demand.realization;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.QuestTimesCountDemand;
import com.garroria.bookquest.quest.demand.EntityData;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.Plugin;

public class MobDemand extends QuestTimesCountDemand {
	
	public MobDemand(Plugin plugin) {
		EntityData.init();
	}
	
	@Override
	public String getPrefix() {
		return "mob";
	}

	@Override
	public String getID(QuestData questData) {
		if (questData.getArgs().length == 0) {
			return null;
		}
		return questData.getArgs()[0];
	}

	@Override
	public int getAmountIndex(QuestData questData) {
		return 1;
	}

	@Override
	public double getDefaultAmount(QuestData questData) {
		return 0;
	}

	@Override
	public String getDisplayName(QuestData questData) {
		String id = getID(questData);
		// The id is upper-cased before the enum lookup, so "zombie" and "ZOMBIE" both give the
		// ZOMBIE display name. Unknown names give null.
		if (id == null || id.equals("")) {
			return null;
		}
		EntityData e;
		try {
			e = EntityData.valueOf(id.toUpperCase());
		} catch (IllegalArgumentException ex) {
			// mob id without a display name entry
			e = null;
		}
		if (e == null) {
			return null;
		}
		return e.getDisplayName();
	}

	@Override
	public List<String> getLore(QuestData questData) {
		return BookQuest.getStringList("add.primary-mob.hover");
	}

	@Override
	public String getMarking(Object e) {
		// A killed living entity yields its type's enum name; for example, a zombie gives
		// "ZOMBIE". Anything else gives null.
		if (e instanceof LivingEntity) {
			return ((LivingEntity) e).getType().name();
		}
		return null;
	}

	@Override
	public int getIncrement() {
		return BookQuest.getInt("add.primary-mob.increment", 1);
	}
}
