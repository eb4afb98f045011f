// Stand-in for Vault's MiConomy economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_MiConomy extends BridgeEconomy {
    public Economy_MiConomy(Plugin plugin) {
        super(plugin);
    }
}
