/*
 * Builds a static id-to-ItemData table from every top-level key of the YAML files that
 * FileManager.getFiles returns for the CustomItem folder. init empties the table first, so each
 * call acts as a full reload. PxItemAPI reads the same map through the package-level getItems.
 */
package com.garroria.bookquest.item;

import com.garroria.bookquest.BookQuest;
import com.garroria.bookquest.util.FileManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public final class ItemContainer {
	protected static Map<String,ItemData> getItems(){
		return items;
	}
	
	private static Map<String,ItemData> items = new HashMap<String,ItemData>();
	public static void init() {
		items.clear();
		for(File file : FileManager.getFiles(new File(BookQuest.getBookQuest().getDataFolder()+"/CustomItem/"), "CustomItem/Items.yml")){
			loadFile(file);
		}
	}
	private static void loadFile(File file) {
		if(!file.exists() || !file.isFile())return;
		if(!file.getName().endsWith(".yml"))return;
		FileConfiguration yf = YamlConfiguration.loadConfiguration(file);
		// Keys are shared across all files, so a key repeated in a later file replaces the earlier
		// item.
		for(String key : yf.getKeys(false)){
			loadItem(yf,key);
		}
	}
	private static void loadItem(FileConfiguration yf, String key) {
		// A top-level key holding a plain value gives null here and is skipped like a missing type.
		ConfigurationSection cs = yf.getConfigurationSection(key);
		if(cs==null||!cs.contains("type")){
			BookQuest.getBookQuest().getLogger().warning("type 不能为空");
			return;
		}
		ItemStack item = null;
		try{
			// The type is upper-cased before lookup, so "stone" matches STONE; an unknown name
			// throws, gets logged with its key, and the entry is skipped.
			item = new ItemStack(Material.valueOf(cs.getString("type").toUpperCase()));
		}catch(Exception e){
			BookQuest.getBookQuest().getLogger().warning("type 未找到 "+cs.getString("type")+" -> "+key);
			return;
		}
		// Damage is read as a double and truncated, so 3.7 becomes 3; an absent value gives 0.
		item.setDurability((short)cs.getDouble("damage",0));
		ItemData data = new ItemData(item,cs.getStringList("lore"));
		if(cs.contains("name")){
			data.setName(BookQuest.reColor(cs.getString("name")));
		}
		items.put(key, data);
	}
	
}
