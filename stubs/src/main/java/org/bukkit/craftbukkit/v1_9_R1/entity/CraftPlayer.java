// Stand-in for CraftBukkit 1.9 (v1_9_R1), the server, which no registry serves: a small server that runs the plug-ins.
package org.bukkit.craftbukkit.v1_9_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.v1_9_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

/** A player in offline mode; what the player is sent is printed as "[name] ...". */
public class CraftPlayer extends CraftLivingEntity implements Player {
    private final CraftServer server;
    private final String name;
    private final EntityPlayer handle = new EntityPlayer(this);
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;
    private int level;
    private int totalExp;
    private float exp;

    public CraftPlayer(CraftServer server, int id, String name, Location location) {
        super(id, EntityType.PLAYER, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)),
                location);
        this.server = server;
        this.name = name;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    /** Prints one line of what this player is sent. */
    public void print(String line) {
        System.out.println("[" + name + "] " + line);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        print("chat: " + message);
    }

    @Override
    public boolean hasPermission(String node) {
        return server.hasPermission(this, node);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean isOnline() {
        return server.getOnlinePlayers().contains(this);
    }

    @Override
    public Player getPlayer() {
        return isOnline() ? this : null;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getTotalExperience() {
        return totalExp;
    }

    @Override
    public void setTotalExperience(int exp) {
        totalExp = exp;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    /** As in the game: the bar fills by amount over what the level needs, and a full bar is a level up. */
    @Override
    public void giveExp(int amount) {
        totalExp += amount;
        exp += (float) amount / expToLevel();
        while (exp >= 1) {
            exp = (exp - 1) * expToLevel();
            level++;
            exp /= expToLevel();
        }
    }

    private int expToLevel() {
        return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        print("sound: " + sound);
    }
}
