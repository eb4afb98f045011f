// Stand-in for CraftBukkit 1.12 (v1_12_R1), which no registry serves: the stand-in server, run as a version BookQuest does not list.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;

public class CraftServer extends org.bukkit.craftbukkit.v1_9_R1.CraftServer {
    public CraftServer(File root) {
        super(root);
    }
}
