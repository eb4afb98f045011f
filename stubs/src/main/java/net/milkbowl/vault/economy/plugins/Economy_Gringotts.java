// Stand-in for Vault's Gringotts economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_Gringotts extends BridgeEconomy {
    public Economy_Gringotts(Plugin plugin) {
        super(plugin);
    }
}
