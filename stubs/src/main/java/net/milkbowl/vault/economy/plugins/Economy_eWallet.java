// Stand-in for Vault's eWallet economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_eWallet extends BridgeEconomy {
    public Economy_eWallet(Plugin plugin) {
        super(plugin);
    }
}
