// Stand-in for Vault's Craftconomy3 economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_Craftconomy3 extends BridgeEconomy {
    public Economy_Craftconomy3(Plugin plugin) {
        super(plugin);
    }
}
