/*
 * Keeps a static registry of Config objects keyed by file stem, so "message" maps to message.yml
 * in the plugin's data folder. init must supply the plugin before any load, because loading reads
 * its data folder and bundled resources. Reloading puts a fresh Config under the same key, so
 * callers still holding an older Config keep the old values.
 */
package com.garroria.bookquest.config;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public class ConfigAPI {
	private static final Map<String,Config> CONFIGS = new HashMap<String,Config>();
	private static Plugin plugin;
	public static void init(Plugin p){
		plugin = p;
	}
	
	public static void reloadMessage(){
		loadFile("message");
	}
	public static void reloadConfig(){
		loadFile("config");
	}
	
	public static void loadFile(String save){
		loadFile(save,save);
	}
	
	public static void loadFile(String save,String name) {
		File f = new File(plugin.getDataFolder(), save+".yml");
		// Only a missing file is copied from the plugin's bundled resource; an existing file is
		// left as the user edited it.
		if(!f.exists()){
			plugin.saveResource(save+".yml", true);
		}
		CONFIGS.put(save, new Config(f));
	}
	
	public static List<String> replace(List<String> list,PHD... phds) {
		List<String> result = new ArrayList<String>();
		for(String s : list){
			result.add(replace(s, phds));
		}
		return result;
	}
	
	public static List<String> replace(List<String> list,PHD phd) {
		List<String> result = new ArrayList<String>();
		for(String s : list){
			result.add(replace(s, phd));
		}
		return result;
	}
	
	public static String replace(String t,PHD... phds){
		for(PHD phd : phds){
			t = replace(t, phd);
		}
		return t;
	}
	
	public static  String replace(String t,PHD phd){
		return phd.handle(t);
	}
	
	public static  Map<String,Config> getConfigs(){
		return CONFIGS;
	}
	
	public static Config getConfig() {
		return get("config");
	}
	public static Config getMessageConfig(){
		return get("message");
	}
	/**
	 * Returns null for a name that was never loaded.
	 */
	public static Config get(String name){
		if(CONFIGS.containsKey(name))
			return CONFIGS.get(name);
		return null;
	}
	
	/**
	 * '&' is the marker, so "&aHi" becomes the section-sign colour code followed by "Hi".
	 */
	public static String reColor(String s){
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
	public static List<String> reColor(List<String> list){
		List<String> result = new ArrayList<String>();
		for(String s : list){
			result.add(reColor(s));
		}
		return result;
	}
}
