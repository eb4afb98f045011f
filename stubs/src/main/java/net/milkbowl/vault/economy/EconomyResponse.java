// Stand-in for Vault's economy API, which no registry serves: only the members BookQuest calls.
package net.milkbowl.vault.economy;

/** The outcome of a transaction: the amount asked, the balance after it, and whether it went through. */
public class EconomyResponse {
    public final double amount;
    public final double balance;
    private final boolean success;

    public EconomyResponse(double amount, double balance, boolean success) {
        this.amount = amount;
        this.balance = balance;
        this.success = success;
    }

    public boolean transactionSuccess() {
        return success;
    }
}
