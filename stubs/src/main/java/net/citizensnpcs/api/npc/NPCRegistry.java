// Stand-in for the Citizens plug-in's API, which no registry serves: only the members BookQuest calls.
package net.citizensnpcs.api.npc;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Entity;

/** The NPCs by id. */
public class NPCRegistry {
    private final Map<Integer, NPC> npcs = new LinkedHashMap<>();

    public void add(NPC npc) {
        npcs.put(npc.getId(), npc);
    }

    /** The NPC with that id, or null. */
    public NPC getById(int id) {
        return npcs.get(id);
    }

    public boolean isNPC(Entity entity) {
        return getNPC(entity) != null;
    }

    /** The NPC whose entity that is, or null. */
    public NPC getNPC(Entity entity) {
        if (entity == null) {
            return null;
        }
        for (NPC npc : npcs.values()) {
            if (npc.getEntity().getEntityId() == entity.getEntityId()) {
                return npc;
            }
        }
        return null;
    }
}
