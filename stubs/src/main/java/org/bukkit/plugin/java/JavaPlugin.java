// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/** A plug-in: the server sets its name, folder and commands, then enables it. */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private Logger logger;
    private boolean enabled;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the server once, before onEnable. */
    public final void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        // Log lines go straight to standard out as "[LEVEL] [name] message", with WARNING shown as
        // WARN, rather than through the server's logger as Bukkit's PluginLogger does.
        this.logger = Logger.getLogger("standin." + name + "." + System.identityHashCode(this));
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                String level = r.getLevel() == Level.WARNING ? "WARN" : r.getLevel().getName();
                System.out.println("[" + level + "] [" + JavaPlugin.this.name + "] " + r.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public void addCommand(PluginCommand command) {
        commands.put(command.getName(), command);
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Copies a file packed in the plug-in's jar into its data folder, keeping its relative path. */
    @Override
    public void saveResource(String path, boolean replace) {
        File out = new File(dataFolder, path);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
            }
            // An existing file is kept silently here, where Bukkit logs a warning that it already
            // exists.
            if (out.exists() && !replace) {
                return;
            }
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.severe("Could not save " + out + ": " + e);
        }
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
