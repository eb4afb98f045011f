// Stand-in for Vault's BOSE7 economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_BOSE7 extends BridgeEconomy {
    public Economy_BOSE7(Plugin plugin) {
        super(plugin);
    }
}
