// Stand-in for Vault's MineConomy economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_MineConomy extends BridgeEconomy {
    public Economy_MineConomy(Plugin plugin) {
        super(plugin);
    }
}
