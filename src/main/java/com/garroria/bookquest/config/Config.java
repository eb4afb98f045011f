/*
 * Wraps one loaded YAML configuration and hands back its strings with '&' colour codes turned into
 * chat colours, optionally after placeholder substitution. Substitution uses either
 * MessageFormat's numbered {0} slots or a chain of PHD text swaps applied in argument order.
 * Recolouring runs after the swap, so colour codes inside replacement values take effect too.
 * Numbers and booleans pass straight through without recolouring.
 */
package com.garroria.bookquest.config;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {
	private FileConfiguration config = null;//配置文件
	
	public Config(File f){
		config = YamlConfiguration.loadConfiguration(f);
	}
	
	public Config(FileConfiguration f){
		config = f;
	}
	
	public FileConfiguration getConfig(){
		return config;
	}
	
	public String getString(String path){
		return ConfigAPI.reColor(getConfig().getString(path));
	}
	
	public String getString(String path,String def){
		return ConfigAPI.reColor(getConfig().getString(path,def));
	}
	
	/**
	 * The default is already recoloured before MessageFormat sees it, and MessageFormat treats
	 * single quotes as quoting, so a literal apostrophe must be written as two.
	 */
	public String getString(String path,String def,String... args){
		return ConfigAPI.reColor(MessageFormat.format(getString(path,def), args));
	}
	
	public String getString(String path,String def,PHD... args){
		String s = getString(path,def);
		// Each PHD works on the previous one's output: with PHD("%a","%b") then PHD("%b","x"),
		// "%a" ends up as "x".
		for(PHD p: args){
			s = p.handle(s);
		}
		return ConfigAPI.reColor(s);
	}
	
	public List<String> getStringList(String path){
		return ConfigAPI.reColor(getConfig().getStringList(path));
	}
	
	public List<String> getStringList(String path,PHD... args){
		List<String> s = getStringList(path);
		List<String> newList = new ArrayList<String>();
		for(String item : s){
			for(PHD p : args){
				item = p.handle(item);
			}
			newList.add(item);
		}
		return ConfigAPI.reColor(newList);
	}
	
	/**
	 * Reads from the given configuration instead of the wrapped one, with no default value.
	 */
	public String getString(FileConfiguration fc,String path,PHD... args){
		String s = fc.getString(path);
		for(PHD p: args){
			s = p.handle(s);
		}
		return ConfigAPI.reColor(s);
		
	}
	public String getString(ConfigurationSection cs,String path,String def,PHD... args){
		String s = cs.getString(path, def);
		for(PHD p: args){
			s = p.handle(s);
		}
		return ConfigAPI.reColor(s);
		
	}
	
	public List<String> getStringList(FileConfiguration fc,String path,PHD... args){
		List<String> s = fc.getStringList(path);
		List<String> newList = new ArrayList<String>();
		for(String item : s){
			for(PHD p : args){
				item = p.handle(item);
			}
			newList.add(item);
		}
		return ConfigAPI.reColor(newList);
	}

	public int getInt(String path, int def) {
		return config.getInt(path, def);
	}

	public boolean getBoolean(String path, boolean def) {
		return config.getBoolean(path, def);
	}

	public double getDouble(String path, double def) {
		return config.getDouble(path, def);
	}

	@Override
	public String toString() {
		return "Config [config=" + config + "]";
	}
	
	
}
