// Stand-in for Vault's economy API, which no registry serves: only the members BookQuest calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    boolean hasAccount(OfflinePlayer player);

    /** Opens the bank of that name for its owner. */
    EconomyResponse createBank(String name, OfflinePlayer player);

    EconomyResponse bankWithdraw(String name, double amount);

    EconomyResponse bankDeposit(String name, double amount);

    double getBalance(OfflinePlayer player);

    String currencyNamePlural();
}
