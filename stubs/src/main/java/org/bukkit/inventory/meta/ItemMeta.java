// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Display name and lore of an item. */
public class ItemMeta implements Cloneable {
    /**
     * In Bukkit, ItemMeta is an interface whose instances come from the item factory; here it is a
     * plain class built with new.
     */
    private String displayName;
    private List<String> lore;

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemMeta)) {
            return false;
        }
        ItemMeta m = (ItemMeta) o;
        return Objects.equals(displayName, m.displayName)
                && Objects.equals(hasLore() ? lore : null, m.hasLore() ? m.lore : null);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, hasLore() ? lore : null);
    }

    @Override
    public ItemMeta clone() {
        ItemMeta m = new ItemMeta();
        m.displayName = displayName;
        m.setLore(lore);
        return m;
    }
}
