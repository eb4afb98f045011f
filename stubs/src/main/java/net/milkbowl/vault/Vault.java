// Stand-in for the Vault plug-in, which no registry serves: present only; the economy is StandInEconomy.
package net.milkbowl.vault;

import org.bukkit.craftbukkit.StandIn;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin implements StandIn {
}
