/*
 * Tracks a count against one custom mob type. The mob's internal name is the first quest argument
 * and the required count is the second, defaulting to 1. getMarking turns a living entity into its
 * internal type name, and getID reads the target name, so the two can be matched. getIncrement
 * supplies what each match adds. The constructor fills two static fields, so all instances share
 * the helper looked up last, and name and marking calls need a constructor to have run first.
 */
package com.garroria.bookquest.quest.demand.realization;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.QuestTimesCountDemand;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.config.PHD;

import io.lumine.xikage.mythicmobs.MythicMobs;
import io.lumine.xikage.mythicmobs.api.bukkit.BukkitAPIHelper;
import io.lumine.xikage.mythicmobs.mobs.MythicMob;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.Plugin;

public class MythicMobDemand extends QuestTimesCountDemand {

	private static MythicMobs mmmobPlugin;
	private static BukkitAPIHelper api;

	public MythicMobDemand(Plugin plugin) {
		mmmobPlugin = (MythicMobs)Bukkit.getPluginManager().getPlugin("MythicMobs");
		api = mmmobPlugin.getAPIHelper();
	}

	@Override
	public String getPrefix() { return "mmmob"; }

	@Override
	public int getAmountIndex(QuestData questData) {
		// Argument index 1 holds the required amount, since index 0 is the mob type.
		return 1;
	}

	@Override
	public double getDefaultAmount(QuestData questData) {
		return 1;
	}

	@Override
	public String getDisplayName(QuestData questData) {
		String id = getID(questData);
		if(id == null)
			return null;
		MythicMob mm = api.getMythicMob(id);
		if(mm == null)
			return null;
		// The configured regex defaults to ".*", which returns the whole cleaned name.
		String regex = BookQuest.getString("add.mythicmobs.mm-mob.name-regex", ".*");
		Pattern pattern = Pattern.compile(regex);
		// After reColor, spaces are dropped and each & or § followed by 0-9, a-f, n, m or l is
		// removed, so a recolored "§cFire Imp" is matched as "FireImp".
		String locName = ConfigAPI.reColor(mm.getDisplayName()).replace(" ", "").replaceAll("[&|§][0-9a-fnml]", "");
		Matcher m = pattern.matcher(locName);
		// Only the first match is returned, and no match gives null rather than the raw name.
		if(!m.find())
			return null;
		return m.group(0);
	}

	@Override
	public List<String> getLore(QuestData questData) {
		return ConfigAPI.getConfig().getStringList("add.mythicmobs.mm-mob.hover", new PHD("{mob.name}", getDisplayName(questData)), new PHD("{amount}", getAmount(questData)));
	}

	@Override
	public String getID(QuestData questData) {
		if(questData.getArgs().length == 0)
			return null;
		return questData.getArgs()[0];
	}

	@Override
	public String getMarking(Object e) {
		if(!(e instanceof LivingEntity))
			return null;
		LivingEntity le = (LivingEntity)e;
		// Entities that are not registered custom mobs produce a null marking.
		if(!api.isMythicMob(le))
			return null;
		return api.getMythicMobInstance(le).getType().getInternalName();
	}

	@Override
	public int getIncrement() {
		// Each match adds this configured step, 1 when unset.
		return BookQuest.getInt("add.mythicmobs.mm-mob.increment", 1);
	}

}
