// Stand-in for the PxRpg plug-in's API, which no registry serves: only the members BookQuest calls.
package com.pixiong.pxrpg.api.inventory.item;

public enum BindType {
    NONE, PICKUP, EQUIP
}
