// Stand-in for the ItemProtect plug-in's item API, which no registry serves: BookQuest only keeps the instance.
package com.garroria.itemprotect.item;

public class ItemProtectAPI {
    private static final ItemProtectAPI INSTANCE = new ItemProtectAPI();

    public static ItemProtectAPI getItemProtectAPI() {
        return INSTANCE;
    }
}
