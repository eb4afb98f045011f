/*
 * Resolves PlaceholderAPI placeholders for a player: "random:" picks one number from a
 * comma-separated list, and the residence placeholders report the Residence claim at the player's
 * location. Configured fallback labels are used when there is no claim, when Residence is not
 * enabled, or when the chosen name part parses as a UUID. Identifiers are matched by prefix, so
 * branch order decides which branch handles a request.
 */
package com.garroria.bookquest;

import com.bekvon.bukkit.residence.api.ResidenceApi;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.util.PxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderHook;

import org.bukkit.entity.Player;

public class BookHook extends PlaceholderHook {
	
	/**
	 * Label returned outside any claim or when Residence is not enabled; the second argument
	 * applies when the config key is absent.
	 */
	private String getDefault() {
		return ConfigAPI.getConfig().getString("add.Residence.Default","荒野");
	}
	
	/**
	 * Label that replaces any resolved name that parses as a UUID.
	 */
	private String getInstance() {
		return ConfigAPI.getConfig().getString("add.Residence.Instance","副本内");
	}
    
    @Override
    public String onPlaceholderRequest(Player player,String identifier) {
        // 若识别符随机数占位符
        if (identifier.startsWith("random:")){
            // For "random:3,7" the params are "3,7".
            String params = identifier.substring("random:".length(), identifier.length());
            return random(player,params);
        }
        // Must come before the "residence" branch, because "residenceson" also starts with
        // "residence". It gives the last dot-separated part, so "town.shop" yields "shop".
        if (identifier.startsWith("residenceson")){
        	String resName = getDefault(); 
        	if (BookQuest.isEnablePlugin("Residence")) {
        		ClaimedResidence crd = ResidenceApi.getResidenceManager().getByLoc(player.getLocation());
            	if (crd != null) {
            		String[] split = crd.getName().split("\\.");
            		resName = split[split.length-1];
            		try {
						// Only whether parsing succeeds matters here; a non-UUID name throws and
						// is kept as it is.
						if (UUID.fromString(resName) != null) {
							resName = getInstance();
						}
					} catch (IllegalArgumentException e) {
					}
            	}
        	}
        	return resName;
        }
        // Any other identifier starting with "residence", such as plain "residence", gets the same
        // last-part name as above.
        if (identifier.startsWith("residence") && !identifier.startsWith("residenceall") && !identifier.startsWith("residencefather")){
        	String resName = getDefault(); 
        	if (BookQuest.isEnablePlugin("Residence")) {
        		ClaimedResidence crd = ResidenceApi.getResidenceManager().getByLoc(player.getLocation());
            	if (crd != null) {
            		String[] split = crd.getName().split("\\.");
            		resName = split[split.length-1];
            		try {
						if (UUID.fromString(resName) != null) {
							resName = getInstance();
						}
					} catch (IllegalArgumentException e) {
					}
            	}
        	}
        	return resName;
        }
        // Returns the full dotted name, e.g. "town.shop".
        if (identifier.startsWith("residenceall")){
        	String resName = getDefault(); 
        	if (BookQuest.isEnablePlugin("Residence")) {
        		ClaimedResidence crd = ResidenceApi.getResidenceManager().getByLoc(player.getLocation());
        		if (crd != null) {
            		resName = crd.getName();
            		try {
						if (UUID.fromString(resName) != null) {
							resName = getInstance();
						}
					} catch (IllegalArgumentException e) {
					}
        		}
        	}
        	return resName;
        }
        // Returns the first dotted part, e.g. "town" from "town.shop".
        if (identifier.startsWith("residencefather")){
        	String resName = getDefault(); 
        	if (BookQuest.isEnablePlugin("Residence")) {
        		ClaimedResidence crd = ResidenceApi.getResidenceManager().getByLoc(player.getLocation());
        		if (crd != null) {
        			String[] split = crd.getName().split("\\.");
                	resName = split[0];
                	try {
    					if (UUID.fromString(resName) != null) {
    						resName = getInstance();
    					}
    				} catch (IllegalArgumentException e) {
    				}
        		}
        	}
            return resName;
        }
        // Unknown identifiers resolve to null.
        return null;
    }
    

    /**
     * 随机数占位符
     * @param player 目标玩家
     * @param params 参数
     * @return 占位符替换结果
     */
    public static String random(Player player,String params){
        // 切割参数
        String[] split = params.split(",");
        List<Integer> list = new ArrayList<>();
        // 将参数中的数字存入列表
        for (String s : split) {
            // Entries that fail to parse, such as "x" or " 5" with a space, are skipped, so
            // "1,x,5" yields [1, 5].
            try {
                list.add(Integer.valueOf(s));
            }catch (Exception e){
            }
        }
        // If no number is left, the placeholder resolves to null.
        if (list.isEmpty()) {
            return null;
        }
        // PxUtil supplies the index, and the chosen Integer is returned as text.
        return list.get(PxUtil.randomIndexAmount(list)).toString();
    }
    
}
