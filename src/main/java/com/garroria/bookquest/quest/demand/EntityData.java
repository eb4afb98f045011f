/*
 * Maps mob constant names to display names and fixed numeric ids, with ids 0 to 35 in declaration
 * order. The display names start as the built-in values and can be replaced at runtime from the
 * config, so every user of a constant sees the change.
 */
package com.garroria.bookquest.quest.demand;

import com.garroria.bookquest.config.ConfigAPI;

import org.bukkit.configuration.file.FileConfiguration;

public enum EntityData {
	
	CHICKEN("鸡", 0), 
	COW("牛", 1), 
	HORSE("马", 2), 
	OCELOT("豺猫", 3), 
	PIG("猪", 4), 
	SHEEP("羊", 5), 
	RABBIT("兔子", 6), 
	BAT("蝙蝠", 7), 
	MOOSHROOM("哞菇", 8), 
	SQUID("鱿鱼", 9), 
	VILLAGER("村民", 10), 
	CAVE_SPIDER("洞穴蜘蛛", 11), 
	ENDERMAN("末影人", 12), 
	SPIDER("蜘蛛", 13), 
	WOLF("狼", 14), 
	ZOMBIE_PIGMAN("僵尸猪人", 15), 
	BLAZE("烈焰人", 16), 
	CREEPER("爬行者", 17), 
	GHAST("恶魂", 18), 
	MAGMA_CUBE("岩浆怪", 19), 
	SILVERFISH("蠹虫", 20), 
	SKELETON("骷髅射手", 21), 
	SLIME("史莱姆", 22), 
	SPIDER_JOCKEY("蜘蛛骑士", 23), 
	WITCH("女巫", 24), 
	WITHER_SKELETON("凋零骷髅", 25), 
	ZOMBIE("僵尸", 26), 
	ENDERMITE("末影螨", 27), 
	ZOMBIE_VILLAGER("僵尸村民", 28), 
	GUARDIAN("守卫者", 29), 
	ELDER_GUARDIAN("远古守卫者", 30), 
	CHICKEN_JOCKEY("鸡骑士", 31), 
	SNOW_GOLEM("雪傀儡", 32), 
	IRON_GOLEM("铁傀儡", 33),
	ENDER_DRAGON("末影龙", 34), 
	WITHER("凋零", 35);
	
	private String displayName;
	private int id;
	
	private EntityData(String displayName, int id) {
		this.setDisplayName(displayName);
		this.setId(id);
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Linear scan over all constants. An id with no constant, such as 36 or -1, gives null, while
	 * 26 gives ZOMBIE.
	 */
	public static EntityData valueOfID(int id) {
		for (EntityData e : EntityData.values()) {
			if (e.getId() == id) {
				return e;
			}
		}
		return null;
	}
	
	/**
	 * Keys of the config's "mob" section must match constant names exactly, since valueOf is
	 * case-sensitive. Each matched key's string value becomes that constant's display name, and
	 * keys that match no constant are skipped.
	 */
	public static void init() {
		FileConfiguration fc = ConfigAPI.getConfig().getConfig();
		for (String key : fc.getConfigurationSection("mob").getKeys(false)) {
			EntityData e;
			try {
				e = EntityData.valueOf(key);
			} catch (IllegalArgumentException ex) {
				// unknown mob key in the config
				e = null;
			}
			if (e != null) {
				e.setDisplayName(fc.getString("mob." + key));
			}
		}
	}
}
