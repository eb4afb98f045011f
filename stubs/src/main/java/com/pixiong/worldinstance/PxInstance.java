// Stand-in for the PxInstance plug-in, which no registry serves: instances, and runs ended from the console.
package com.pixiong.worldinstance;

import com.pixiong.worldinstance.api.Instance;
import com.pixiong.worldinstance.api.RunInstance;
import com.pixiong.worldinstance.api.StopType;
import com.pixiong.worldinstance.api.event.InstanceEndEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.craftbukkit.StandIn;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * standin.yml: {@code PxInstance: {instances: {<id>: <name>}}}; default dungeon. Console line
 * {@code pass <instanceId> <player>...}: a run of that instance ends with PASS, those online players inside.
 */
public class PxInstance extends JavaPlugin implements StandIn {
    private static final Map<String, Instance> instances = new LinkedHashMap<>();

    @Override
    public void configure(ConfigurationSection standin) {
        instances.clear();
        ConfigurationSection s = standin.getConfigurationSection("PxInstance.instances");
        if (s == null) {
            instances.put("dungeon", new Instance("地下城"));
            return;
        }
        for (String id : s.getKeys(false)) {
            instances.put(id, new Instance(s.getString(id, id)));
        }
    }

    /** The instance of that id, or null. */
    public static Instance getInstance(String id) {
        return instances.get(id);
    }

    @Override
    public boolean console(String[] words) {
        if (words.length < 2 || !words[0].equals("pass")) {
            return false;
        }
        if (!instances.containsKey(words[1])) {
            getLogger().warning("Unknown instance: " + words[1]);
            return true;
        }
        List<Player> in = new ArrayList<>();
        for (int i = 2; i < words.length; i++) {
            Player p = Bukkit.getPlayer(words[i]);
            if (p == null) {
                getLogger().warning(words[i] + " is not online");
            } else {
                in.add(p);
            }
        }
        getLogger().info("Run of " + words[1] + " ended: PASS, " + in.size() + " player(s) inside");
        Bukkit.getPluginManager().callEvent(new InstanceEndEvent(new RunInstance(words[1], StopType.PASS, List.of(), in)));
        return true;
    }
}
