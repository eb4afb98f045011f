// Stand-in for Vault's iConomy6 economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_iConomy6 extends BridgeEconomy {
    public Economy_iConomy6(Plugin plugin) {
        super(plugin);
    }
}
