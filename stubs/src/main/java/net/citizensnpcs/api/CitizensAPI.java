// Stand-in for the Citizens plug-in's API, which no registry serves: only the members BookQuest calls.
package net.citizensnpcs.api;

import net.citizensnpcs.Citizens;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Bukkit;

public final class CitizensAPI {
    private CitizensAPI() {
    }

    /** The NPCs of the Citizens plug-in the server has. */
    public static NPCRegistry getNPCRegistry() {
        return ((Citizens) Bukkit.getPluginManager().getPlugin("Citizens")).getNPCRegistry();
    }
}
