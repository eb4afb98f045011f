// Stand-in for Vault's GoldIsMoney2 economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_GoldIsMoney2 extends BridgeEconomy {
    public Economy_GoldIsMoney2(Plugin plugin) {
        super(plugin);
    }
}
