// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTask(Plugin plugin) {
        plugin.getServer().getScheduler().schedule(plugin, this, 0);
    }

    public void runTaskLater(Plugin plugin, long delay) {
        plugin.getServer().getScheduler().schedule(plugin, this, delay);
    }

    public void runTaskAsynchronously(Plugin plugin) {
        plugin.getServer().getScheduler().schedule(plugin, this, 0);
    }

    public void runTaskLaterAsynchronously(Plugin plugin, long delay) {
        plugin.getServer().getScheduler().schedule(plugin, this, delay);
    }
}
