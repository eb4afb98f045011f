// Stand-in for the PxRpg plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.pxrpg.api.inventory.item;

import com.pixiong.pxrpg.PxRpg;

import java.util.Map;

public enum ItemType {
    EQUIP, MATERIAL, CONSUMABLE;

    /** The items of this type by id. */
    public Map<String, ItemConfig> getConfig() {
        return PxRpg.getItems(this);
    }
}
