// Stand-in for Vault's CommandsEX economy bridge, which no registry serves: passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import org.bukkit.plugin.Plugin;

public class Economy_CommandsEX extends BridgeEconomy {
    public Economy_CommandsEX(Plugin plugin) {
        super(plugin);
    }
}
