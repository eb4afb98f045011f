// Stand-in for Vault's Dosh economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_Dosh extends BridgeEconomy {
    public Economy_Dosh(Plugin plugin) {
        super(plugin);
    }
}
