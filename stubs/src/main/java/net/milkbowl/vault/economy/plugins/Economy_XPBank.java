// Stand-in for Vault's XPBank economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_XPBank extends BridgeEconomy {
    public Economy_XPBank(Plugin plugin) {
        super(plugin);
    }
}
