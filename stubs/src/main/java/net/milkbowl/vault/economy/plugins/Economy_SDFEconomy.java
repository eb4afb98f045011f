// Stand-in for Vault's SDFEconomy economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_SDFEconomy extends BridgeEconomy {
    public Economy_SDFEconomy(Plugin plugin) {
        super(plugin);
    }
}
