// Stand-in for Vault's economy API, which no registry serves: only the members BookQuest calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    boolean hasAccount(OfflinePlayer player);

    boolean createPlayerAccount(OfflinePlayer player);

    EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

    EconomyResponse depositPlayer(OfflinePlayer player, double amount);

    double getBalance(OfflinePlayer player);

    String currencyNamePlural();
}
