// Stand-in for Vault's DigiCoin economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_DigiCoin extends BridgeEconomy {
    public Economy_DigiCoin(Plugin plugin) {
        super(plugin);
    }
}
