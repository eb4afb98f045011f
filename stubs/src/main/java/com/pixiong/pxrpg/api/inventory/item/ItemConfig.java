// Stand-in for the PxRpg plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.pxrpg.api.inventory.item;

import org.bukkit.configuration.file.FileConfiguration;

/** One item's settings (display.name, lore, material). */
public class ItemConfig {
    private final FileConfiguration fc;

    public ItemConfig(FileConfiguration fc) {
        this.fc = fc;
    }

    public FileConfiguration getFc() {
        return fc;
    }
}
