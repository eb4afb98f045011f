// Stand-in for Vault's McMoney economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_McMoney extends BridgeEconomy {
    public Economy_McMoney(Plugin plugin) {
        super(plugin);
    }
}
