// Stand-in for an economy plug-in under Vault (named by standin.yml's `economy:`), which no registry serves.
package net.milkbowl.vault.economy.plugins;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.craftbukkit.StandIn;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One account per player name, with its balance; there are no banks.
 * Reads `Vault: {balances: {Steve: 100}, currency: 金币}`; a name with no balance has no account.
 */
public class StandInEconomy extends JavaPlugin implements StandIn, Economy {
    private final Map<String, Double> balances = new LinkedHashMap<>();
    private String currency = "金币";

    @Override
    public void configure(ConfigurationSection standin) {
        currency = standin.getString("Vault.currency", currency);
        ConfigurationSection start = standin.getConfigurationSection("Vault.balances");
        if (start != null) {
            for (String name : start.getKeys(false)) {
                balances.put(name, start.getDouble(name, 0));
            }
        }
    }

    @Override
    public synchronized boolean hasAccount(OfflinePlayer player) {
        return balances.containsKey(player.getName());
    }

    /** Opens the account at 0; false when the player has one already. */
    @Override
    public synchronized boolean createPlayerAccount(OfflinePlayer player) {
        return balances.putIfAbsent(player.getName(), 0.0) == null;
    }

    /** Fails for a player with no account, a negative amount, or a balance too small. */
    @Override
    public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        String name = player.getName();
        Double has = balances.get(name);
        if (has == null || amount < 0 || has < amount) {
            return new EconomyResponse(amount, has == null ? 0 : has, false);
        }
        balances.put(name, has - amount);
        return new EconomyResponse(amount, has - amount, true);
    }

    /** Fails for a player with no account or a negative amount. */
    @Override
    public synchronized EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        String name = player.getName();
        Double has = balances.get(name);
        if (has == null || amount < 0) {
            return new EconomyResponse(amount, has == null ? 0 : has, false);
        }
        balances.put(name, has + amount);
        return new EconomyResponse(amount, has + amount, true);
    }

    @Override
    public synchronized double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getName(), 0.0);
    }

    @Override
    public String currencyNamePlural() {
        return currency;
    }

    @Override
    public List<String> show(Player player) {
        return hasAccount(player) ? List.of("balance " + getBalance(player) + " " + currency) : Collections.emptyList();
    }
}
