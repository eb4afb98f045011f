package com.garroria.bookquest.item;

import com.garroria.bookquest.BookQuest;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One CustomItem entry: the base item, its lore as written and its coloured name, if any.
 */
public class ItemData {
	private final ItemStack item;
	private final List<String> lore;
	private String name;

	public ItemData(ItemStack item, List<String> lore) {
		this.item = item;
		this.lore = lore;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getLore() {
		return lore;
	}

	/**
	 * A new stack of one for this player, with name and lore passed through
	 * BookQuest.placeholderAPI, so each call gives an equal stack for the same player.
	 */
	public ItemStack spawnItem(Player p) {
		ItemStack stack = item.clone();
		stack.setAmount(1);
		ItemMeta meta = stack.getItemMeta();
		if (name != null)
			meta.setDisplayName(BookQuest.placeholderAPI(p, name));
		if (!lore.isEmpty())
			meta.setLore(BookQuest.placeholderAPI(p, lore));
		stack.setItemMeta(meta);
		return stack;
	}
}
