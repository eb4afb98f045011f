// Stand-in for the Residence plug-in's API, which no registry serves: only the members BookQuest calls.
package com.bekvon.bukkit.residence.api;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.protection.ResidenceManager;

import org.bukkit.Bukkit;

public final class ResidenceApi {
    private ResidenceApi() {
    }

    public static ResidenceManager getResidenceManager() {
        return ((Residence) Bukkit.getPluginManager().getPlugin("Residence")).getResidenceManager();
    }
}
