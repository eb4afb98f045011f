/*
 * Count-based demand whose progress rises when a named world instance is passed. The instance id
 * is the first quest argument, and the required count sits at argument index 1 with a default of
 * 1. The display name and hover text come from config templates, with {instance.name} and {amount}
 * filled in.
 */
package com.garroria.bookquest.quest.demand.realization;

import com.garroria.bookquest.api.QuestData;
import com.garroria.bookquest.api.QuestTimesCountDemand;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.config.PHD;
import com.pixiong.worldinstance.api.Instance;
import com.pixiong.worldinstance.api.InstanceAPI;
import com.pixiong.worldinstance.api.RunInstance;
import com.pixiong.worldinstance.api.exception.InstanceNotExistException;

import java.util.List;

public class InstanceDemand extends QuestTimesCountDemand {
	
	@Override
	public String getPrefix() {
		return "instance";
	}

	@Override
	public String getID(QuestData questData) {
		if (questData.getArgs().length == 0) {
			return null;
		}
		return questData.getArgs()[0];
	}

	@Override
	public String getDisplayName(QuestData questData) {
		String id = getID(questData);
		if (id == null || id.equals("")) {
			return null;
		}
		// A missing instance gives null here, and the catch below also turns a lookup exception
		// into null.
		if (!InstanceAPI.isExist(id)) {
			return null;
		}
		Instance i = null;
		try {
			i = InstanceAPI.get(id);
		} catch (InstanceNotExistException e) {
			return null;
		}
		return ConfigAPI.getConfig().getString("add.PxInstance.instance.name", "{instance.name}", 
				new PHD[] {new PHD("{instance.name}", i.getName()), new PHD("{amount}", getAmount(questData))});
	}

	@Override
	public List<String> getLore(QuestData questData) {
		Instance i = null;
		try {
			String id = getID(questData);
			if (id == null || id.equals("")) {
				return null;
			}
			if (InstanceAPI.isExist(id)) {
				i = InstanceAPI.get(id);
			}
		} catch (InstanceNotExistException e) {}
		// When the instance cannot be resolved, the hover template is returned with its
		// placeholders unfilled. A missing or empty id returns null instead.
		if (i != null) {
			return ConfigAPI.getConfig().getStringList("add.PxInstance.instance.hover", 
					new PHD("{instance.name}", i.getName()), new PHD("{amount}", getAmount(questData)));
		}
		return ConfigAPI.getConfig().getStringList("add.PxInstance.instance.hover");
	}

	@Override
	public String getMarking(Object e) {
		// Any object other than a RunInstance gives null, so the mob death handler skips this
		// demand. A finished run gives its instance id.
		if (!(e instanceof RunInstance)) {
			return null;
		}
		RunInstance ri = (RunInstance) e;
		return ri.getInstanceId();
	}

	@Override
	public int getIncrement() {
		return ConfigAPI.getConfig().getInt("add.PxInstance.instance.increment", 1);
	}

	@Override
	public int getAmountIndex(QuestData questData) {
		return 1;
	}

	@Override
	public double getDefaultAmount(QuestData questData) {
		return 1;
	}
}
