// Stand-in for Vault's economy bridges, which no registry serves: each passes on to the enabled StandInEconomy.
package net.milkbowl.vault.economy.plugins;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

/** The shared part of the Economy_* bridges: every call goes to the enabled StandInEconomy plug-in. */
public abstract class BridgeEconomy implements Economy {
    private final Plugin plugin;

    protected BridgeEconomy(Plugin plugin) {
        this.plugin = plugin;
    }

    private Economy economy() {
        for (Plugin p : plugin.getServer().getPluginManager().getPlugins()) {
            if (p instanceof StandInEconomy && p.isEnabled()) {
                return (Economy) p;
            }
        }
        throw new IllegalStateException("No economy plug-in is enabled");
    }

    @Override
    public boolean hasAccount(OfflinePlayer player) {
        return economy().hasAccount(player);
    }

    @Override
    public boolean createPlayerAccount(OfflinePlayer player) {
        return economy().createPlayerAccount(player);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        return economy().withdrawPlayer(player, amount);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        return economy().depositPlayer(player, amount);
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return economy().getBalance(player);
    }

    @Override
    public String currencyNamePlural() {
        return economy().currencyNamePlural();
    }
}
