// Stand-in for Vault's CurrencyCore economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_CurrencyCore extends BridgeEconomy {
    public Economy_CurrencyCore(Plugin plugin) {
        super(plugin);
    }
}
