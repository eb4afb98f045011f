// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, CommandSender, OfflinePlayer {
    int getLevel();

    void setLevel(int level);

    int getTotalExperience();

    void setTotalExperience(int exp);

    void setExp(float exp);

    void giveExp(int amount);

    PlayerInventory getInventory();

    void playSound(Location location, Sound sound, float volume, float pitch);
}
