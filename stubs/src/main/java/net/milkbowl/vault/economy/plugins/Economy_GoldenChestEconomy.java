// Stand-in for Vault's GoldenChestEconomy economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_GoldenChestEconomy extends BridgeEconomy {
    public Economy_GoldenChestEconomy(Plugin plugin) {
        super(plugin);
    }
}
