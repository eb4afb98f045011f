// Stand-in for Vault's EconXP economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_EconXP extends BridgeEconomy {
    public Economy_EconXP(Plugin plugin) {
        super(plugin);
    }
}
