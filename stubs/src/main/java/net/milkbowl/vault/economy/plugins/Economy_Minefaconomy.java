// Stand-in for Vault's Minefaconomy economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_Minefaconomy extends BridgeEconomy {
    public Economy_Minefaconomy(Plugin plugin) {
        super(plugin);
    }
}
