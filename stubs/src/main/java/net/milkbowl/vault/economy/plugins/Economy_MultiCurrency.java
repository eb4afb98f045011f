// Stand-in for Vault's MultiCurrency economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_MultiCurrency extends BridgeEconomy {
    public Economy_MultiCurrency(Plugin plugin) {
        super(plugin);
    }
}
