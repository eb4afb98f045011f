// Stand-in for the Citizens plug-in, which no registry serves: NPCs from standin.yml, clicked by "click <npcId>".
package net.citizensnpcs;

import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.craftbukkit.StandIn;
import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftLivingEntity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.java.JavaPlugin;

/** Reads `Citizens: {npcs: {id: {name, x, y, z}}}` (world "world"); default NPC 1 "&a村长" and NPC 2 "&b铁匠". */
public class Citizens extends JavaPlugin implements StandIn {
    private final NPCRegistry registry = new NPCRegistry();

    public NPCRegistry getNPCRegistry() {
        return registry;
    }

    @Override
    public void configure(ConfigurationSection standin) {
        ConfigurationSection npcs = standin.getConfigurationSection("Citizens.npcs");
        if (npcs == null) {
            add(1, "&a村长", 3, 64, 0);
            add(2, "&b铁匠", 40, 64, 0);
            return;
        }
        for (String id : npcs.getKeys(false)) {
            ConfigurationSection n = npcs.getConfigurationSection(id);
            add(Integer.parseInt(id), n.getString("name", "NPC"), n.getDouble("x", 0), n.getDouble("y", 64),
                    n.getDouble("z", 0));
        }
    }

    /** Names are kept with '&' colour codes translated, as NPC names are shown. */
    private void add(int id, String name, double x, double y, double z) {
        name = ChatColor.translateAlternateColorCodes('&', name);
        CraftServer server = (CraftServer) getServer();
        Location at = new Location(server.getWorld("world"), x, y, z);
        CraftLivingEntity entity = new CraftLivingEntity(server.nextEntityId(), EntityType.VILLAGER, at);
        entity.setCustomName(name);
        registry.add(new NPC(id, name, at, entity));
    }

    /** "click <npcId>": the player right-clicks that NPC's entity with the main hand. */
    @Override
    public boolean action(Player player, String[] words) {
        if (words.length != 2 || !words[0].equals("click")) {
            return false;
        }
        NPC npc = words[1].matches("-?\\d{1,9}") ? registry.getById(Integer.parseInt(words[1])) : null;
        if (npc == null) {
            System.out.println("[WARN] No NPC with id " + words[1]);
        } else {
            getServer().getPluginManager().callEvent(
                    new PlayerInteractEntityEvent(player, npc.getEntity(), EquipmentSlot.HAND));
        }
        return true;
    }
}
