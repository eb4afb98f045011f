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
 * One balance per player name, shared by the player's account and the bank named after the player.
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

    /** Opens the bank at 0, or keeps the balance the name already has. */
    @Override
    public synchronized EconomyResponse createBank(String name, OfflinePlayer player) {
        balances.putIfAbsent(name, 0.0);
        return new EconomyResponse(0, balances.get(name), true);
    }

    /** Fails for an unknown bank, a negative amount, or a balance too small. */
    @Override
    public synchronized EconomyResponse bankWithdraw(String name, double amount) {
        Double has = balances.get(name);
        if (has == null || amount < 0 || has < amount) {
            return new EconomyResponse(amount, has == null ? 0 : has, false);
        }
        balances.put(name, has - amount);
        return new EconomyResponse(amount, has - amount, true);
    }

    /** Fails for an unknown bank or a negative amount. */
    @Override
    public synchronized EconomyResponse bankDeposit(String name, double amount) {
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
