// Stand-in for the BookWindow plug-in, which no registry serves: present only; see BookWindowAPI.
package com.garroria.bookwindow;

import org.bukkit.craftbukkit.StandIn;
import org.bukkit.plugin.java.JavaPlugin;

public class BookWindow extends JavaPlugin implements StandIn {
}
