package com.garroria.bookquest.quest.demand;

import com.garroria.bookquest.util.BaseMetaDataValue;

import org.bukkit.plugin.Plugin;

/**
 * The metadata value that marks a mob with the last player who hit it.
 */
public class StateValue extends BaseMetaDataValue {
	public StateValue(Object value, Plugin plugin) {
		super(value, plugin);
	}
}
