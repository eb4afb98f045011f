// Stand-in for Vault's TAEcon economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_TAEcon extends BridgeEconomy {
    public Economy_TAEcon(Plugin plugin) {
        super(plugin);
    }
}
