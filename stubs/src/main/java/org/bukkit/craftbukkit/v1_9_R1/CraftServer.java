// Stand-in for CraftBukkit 1.9 (v1_9_R1), the server, which no registry serves: a small server that runs the plug-ins.
package org.bukkit.craftbukkit.v1_9_R1;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.StandIn;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * The server of one world, "world". It enables the stand-in plug-ins that standin.yml names, then
 * each jar in plugins/ from its plugin.yml, and takes console lines (see line).
 */
public class CraftServer implements Server {
    /** Stand-in plug-ins by name, enabled in this order; the economy one is named by standin.yml. */
    private static final String[][] STANDINS = {
        {"Citizens", "net.citizensnpcs.Citizens"},
        {"Vault", "net.milkbowl.vault.Vault"},
        {"economy", "net.milkbowl.vault.economy.plugins.StandInEconomy"},
        {"PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin"},
        {"PlayerPoints", "org.black_ixx.playerpoints.PlayerPoints"},
        {"MythicMobs", "io.lumine.xikage.mythicmobs.MythicMobs"},
        {"Residence", "com.bekvon.bukkit.residence.Residence"},
        {"SkillAPI", "com.sucy.skill.SkillAPI"},
        {"PxRpg", "com.pixiong.pxrpg.PxRpg"},
        {"PxPrefix", "com.pixiong.prefix.PxPrefix"},
        {"PxInstance", "com.pixiong.worldinstance.PxInstance"},
        {"ItemProtect", "com.garroria.itemprotect.ItemProtect"},
        {"BookWindow", "com.garroria.bookwindow.BookWindow"},
    };

    private final File root;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CraftWorld world = new CraftWorld("world");
    private final Map<String, CraftPlayer> players = new HashMap<>();
    private final List<CraftPlayer> online = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<StandIn> standIns = new ArrayList<>();
    private final Console console = new Console();
    private int entityIds;
    private LivingEntity lastHit;

    /** The console: it may do everything. */
    private static final class Console implements ConsoleCommandSender {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            System.out.println(ChatColor.stripColor(message));
        }

        /**
         * Every node is granted to the console here, even one whose plugin.yml default is false or
         * not op, which Bukkit's console, being op, would be denied.
         */
        @Override
        public boolean hasPermission(String node) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }

        /**
         * Changing the console's op status is ignored here; Bukkit's console throws
         * UnsupportedOperationException instead.
         */
        @Override
        public void setOp(boolean op) {
        }
    }

    public CraftServer(File root) {
        this.root = root;
    }

    /** The server of the version standin.yml names (default v1_9_R1; v1_12_R1 is one BookQuest does not list). */
    public static CraftServer create(File root) throws ReflectiveOperationException {
        String version = YamlConfiguration.loadConfiguration(new File(root, "standin.yml")).getString("version", "v1_9_R1");
        return (CraftServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer")
                .getConstructor(File.class).newInstance(root);
    }

    /** Enables the stand-ins, then the jars in plugins/, and lets the first tick pass. */
    public void start() {
        Bukkit.setServer(this);
        YamlConfiguration standin = YamlConfiguration.loadConfiguration(new File(root, "standin.yml"));
        List<String> enabled = standin.contains("plugins") ? standin.getStringList("plugins") : null;
        for (String[] s : STANDINS) {
            String name = s[0].equals("economy") ? standin.getString("economy", "iConomy") : s[0];
            if (enabled == null || enabled.contains(name)) {
                try {
                    JavaPlugin p = (JavaPlugin) Class.forName(s[1]).getConstructor().newInstance();
                    p.init(this, name, new File(root, "plugins/" + name));
                    ((StandIn) p).configure(standin);
                    standIns.add((StandIn) p);
                    pluginManager.addPlugin(p);
                    pluginManager.enablePlugin(p);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Stand-in " + name, e);
                }
            }
        }
        File[] jars = new File(root, "plugins").listFiles((dir, n) -> n.endsWith(".jar"));
        List<JavaPlugin> loaded = new ArrayList<>();
        if (jars != null) {
            // Jars load in file-name order here, without regard to depend, softdepend or
            // loadbefore in plugin.yml, which Bukkit uses to order loading and enabling.
            Arrays.sort(jars);
            for (File jar : jars) {
                JavaPlugin p = load(jar);
                if (p != null) {
                    loaded.add(p);
                }
            }
        }
        for (JavaPlugin p : loaded) {
            pluginManager.enablePlugin(p);
        }
        String version = getClass().getPackage().getName();
        System.out.println("[INFO] Done: stand-in server " + version.substring(version.lastIndexOf('.') + 1) + ", "
                + pluginManager.getPlugins().size() + " plug-ins");
        scheduler.tick();
    }

    /** Loads a plug-in jar as its plugin.yml says: main class, commands and permission defaults. */
    @SuppressWarnings("unchecked")
    private JavaPlugin load(File jar) {
        try (JarFile jf = new JarFile(jar)) {
            Map<String, Object> yml;
            try (InputStream in = jf.getInputStream(jf.getEntry("plugin.yml"))) {
                yml = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
            String name = String.valueOf(yml.get("name"));
            // Each jar gets its own loader whose parent is the server's, so one jar's classes are
            // not visible to another, unlike Bukkit's plug-in loader, which looks classes up
            // across loaded plug-ins.
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
            JavaPlugin p = (JavaPlugin) loader.loadClass(String.valueOf(yml.get("main"))).getConstructor().newInstance();
            p.init(this, name, new File(root, "plugins/" + name));
            Map<String, Object> cmds = (Map<String, Object>) yml.getOrDefault("commands", Collections.emptyMap());
            for (Map.Entry<String, Object> e : cmds.entrySet()) {
                Object a = e.getValue() instanceof Map ? ((Map<String, Object>) e.getValue()).get("aliases") : null;
                List<String> aliases = a instanceof List ? (List<String>) a : a == null ? List.of() : List.of(a.toString());
                PluginCommand c = new PluginCommand(e.getKey(), p);
                p.addCommand(c);
                // A later jar's command of the same name replaces the earlier one here, and no
                // plugin:command form is registered; Bukkit keeps the first and reaches the others
                // through that prefixed form.
                commands.put(e.getKey().toLowerCase(), c);
                for (String alias : aliases) {
                    commands.putIfAbsent(alias.toLowerCase(), c);
                }
            }
            Map<String, Object> perms = (Map<String, Object>) yml.getOrDefault("permissions", Collections.emptyMap());
            for (Map.Entry<String, Object> e : perms.entrySet()) {
                if (e.getValue() instanceof Map && ((Map<String, Object>) e.getValue()).containsKey("default")) {
                    permissionDefaults.put(e.getKey(), String.valueOf(((Map<String, Object>) e.getValue()).get("default")));
                }
            }
            pluginManager.addPlugin(p);
            return p;
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            System.out.println("[SEVERE] Could not load " + jar + ": " + e);
            e.printStackTrace(System.out);
            return null;
        }
    }

    /** Runs what is still scheduled, then disables every plug-in, the last enabled first. */
    public void stop() {
        scheduler.runAll();
        List<Plugin> all = pluginManager.getPlugins();
        Collections.reverse(all);
        for (Plugin p : all) {
            pluginManager.disablePlugin(p);
        }
        System.out.println("[INFO] Stopped");
    }

    /** A plugin.yml default: true, false, op or not op; a node no plug-in declares is for ops. */
    public boolean hasPermission(CraftPlayer player, String node) {
        if (player.isOp()) {
            return true;
        }
        // Only true, not op and notop let a non-op through here; Bukkit also reads spellings such
        // as !op as not op, and takes in child permissions and permission attachments, none of
        // which count here.
        String def = permissionDefaults.getOrDefault(node, "op").toLowerCase();
        return def.equals("true") || def.equals("not op") || def.equals("notop");
    }

    /**
     * One console line: "join NAME", "quit NAME", "wait TICKS", "show NAME", "NAME: /command",
     * "NAME: action ..." (tp x y z, level n, exp n, op, deop, hit TYPE damage, kill TYPE, kill last (the
     * mob last hit), or a stand-in's action), "holo NAME TICKS TEXT|TEXT..." (as another plug-in calls
     * BookQuest's HologramManager.showHolo at the player), a stand-in's console line, or else a command
     * the console runs. Then the tasks it started run.
     */
    public void line(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        System.out.println("> " + line);
        String[] w = line.split("\\s+");
        if (w[0].endsWith(":") && w.length > 1) {
            CraftPlayer p = players.get(w[0].substring(0, w[0].length() - 1));
            if (p == null || !online.contains(p)) {
                System.out.println("[WARN] " + w[0] + " is not online");
            } else if (w[1].startsWith("/")) {
                String cmd = line.substring(line.indexOf('/') + 1);
                System.out.println("[INFO] " + p.getName() + " issued server command: /" + cmd);
                command(p, cmd);
            } else {
                action(p, Arrays.copyOfRange(w, 1, w.length));
            }
        } else if (w[0].equals("join") && w.length == 2) {
            join(w[1]);
        } else if (w[0].equals("quit") && w.length == 2) {
            online.remove(players.get(w[1]));
            System.out.println("[INFO] " + w[1] + " left the game");
        } else if (w[0].equals("wait") && w.length == 2) {
            for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                scheduler.tick();
            }
        } else if (w[0].equals("show") && w.length == 2 && players.containsKey(w[1])) {
            show(players.get(w[1]));
        } else if (w[0].equals("holo") && w.length > 3) {
            holo(w[1], w[2], line.split("\\s+", 4)[3].split("\\|"));
        } else if (standIns.stream().noneMatch(s -> ((Plugin) s).isEnabled() && s.console(w))) {
            command(console, line.startsWith("/") ? line.substring(1) : line);
        }
        scheduler.runDue();
    }

    /** As another plug-in would: BookQuest's HologramManager.showHolo at the player's location. */
    private void holo(String name, String ticks, String[] text) {
        Plugin bq = pluginManager.getPlugin("BookQuest");
        Player p = getPlayer(name);
        if (bq == null || p == null) {
            System.out.println("[WARN] holo: " + (p == null ? name + " is not online" : "BookQuest is not loaded"));
            return;
        }
        try {
            Class<?> c = bq.getClass().getClassLoader().loadClass("com.garroria.holodamage.HologramManager");
            c.getMethod("showHolo", Player.class, Location.class, long.class, String[].class)
                    .invoke(null, p, p.getLocation(), Long.parseLong(ticks), text);
        } catch (ReflectiveOperationException | RuntimeException e) {
            System.out.println("[WARN] holo: " + (e instanceof InvocationTargetException ? e.getCause() : e));
        }
    }

    private void join(String name) {
        CraftPlayer p = players.computeIfAbsent(name,
                n -> new CraftPlayer(this, nextEntityId(), n, new Location(world, 0, 64, 0)));
        if (!online.contains(p)) {
            online.add(p);
            System.out.println("[INFO] " + name + " joined the game");
            pluginManager.callEvent(new PlayerJoinEvent(p));
        }
    }

    private void action(CraftPlayer p, String[] a) {
        if (standIns.stream().anyMatch(s -> ((Plugin) s).isEnabled() && s.action(p, a))) {
            return;
        }
        try {
            switch (a[0]) {
                case "tp":
                    p.setLocation(new Location(world, Double.parseDouble(a[1]), Double.parseDouble(a[2]),
                            Double.parseDouble(a[3])));
                    return;
                case "level":
                    p.setLevel(Integer.parseInt(a[1]));
                    return;
                case "exp":
                    p.setTotalExperience(Integer.parseInt(a[1]));
                    return;
                case "op":
                case "deop":
                    p.setOp(a[0].equals("op"));
                    return;
                case "hit":
                    lastHit = new CraftLivingEntity(nextEntityId(), EntityType.valueOf(a[1].toUpperCase()), p.getLocation());
                    EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(p, lastHit, Double.parseDouble(a[2]));
                    pluginManager.callEvent(hit);
                    System.out.println("[INFO] " + p.getName() + " hit " + lastHit.getType() + " for " + a[2]);
                    return;
                case "kill":
                    kill(p, a[1].equals("last") ? lastHit
                            : new CraftLivingEntity(nextEntityId(), EntityType.valueOf(a[1].toUpperCase()), p.getLocation()));
                    return;
                default:
                    System.out.println("[WARN] Unknown action: " + String.join(" ", a));
            }
        } catch (RuntimeException e) {
            System.out.println("[WARN] Bad action " + String.join(" ", a) + ": " + e);
        }
    }

    /** The player hits the mob and it dies, unless the hit is cancelled. */
    public void kill(Player p, LivingEntity mob) {
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(p, mob, 20);
        pluginManager.callEvent(hit);
        if (hit.isCancelled()) {
            System.out.println("[INFO] " + p.getName() + "'s hit on " + mob.getType() + " was cancelled");
            return;
        }
        System.out.println("[INFO] " + p.getName() + " killed " + mob.getType());
        pluginManager.callEvent(new EntityDeathEvent(mob));
    }

    private void show(CraftPlayer p) {
        Location l = p.getLocation();
        System.out.println("[show] " + p.getName() + " level " + p.getLevel() + ", exp " + p.getTotalExperience()
                + ", at " + l.getX() + " " + l.getY() + " " + l.getZ() + (p.isOp() ? ", op" : ""));
        for (int i = 0; i < p.getInventory().getSize(); i++) {
            ItemStack item = p.getInventory().getItem(i);
            if (item != null) {
                System.out.println("[show] slot " + i + ": " + item);
            }
        }
        for (StandIn s : standIns) {
            if (((Plugin) s).isEnabled()) {
                for (String line : s.show(p)) {
                    System.out.println("[show] " + ((Plugin) s).getName() + ": " + line);
                }
            }
        }
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] w = commandLine.trim().split("\\s+");
        PluginCommand c = commands.get(w[0].toLowerCase());
        if (c == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        // A disabled plug-in's command gets a message and false here, where Bukkit's PluginCommand
        // throws a CommandException; the command's permission from plugin.yml is not checked
        // either.
        if (!c.getPlugin().isEnabled() || c.getExecutor() == null) {
            sender.sendMessage("Cannot execute command '" + w[0] + "' in plugin " + c.getPlugin().getName()
                    + " - plugin is disabled.");
            return false;
        }
        try {
            // The executor's result is returned as is, and no usage message follows a false;
            // Bukkit's dispatchCommand returns true for any command it found and sends the usage
            // set in plugin.yml when the executor returns false.
            return c.getExecutor().onCommand(sender, c, w[0], Arrays.copyOfRange(w, 1, w.length));
        } catch (Throwable t) {
            throw new CommandException("Unhandled exception executing command '" + commandLine + "' in plugin "
                    + c.getPlugin().getName(), t);
        }
    }

    /** A command typed by a player or on the console: what it throws is printed, as the server does. */
    private void command(CommandSender sender, String commandLine) {
        try {
            dispatchCommand(sender, commandLine);
        } catch (CommandException e) {
            System.out.println("[SEVERE] " + e.getMessage());
            e.getCause().printStackTrace(System.out);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    public int nextEntityId() {
        return ++entityIds;
    }

    /** The player with that name, joined before, online or not. */
    public CraftPlayer getKnownPlayer(String name) {
        return players.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<>(online));
    }

    @Override
    public Player getPlayer(UUID id) {
        return online.stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    /**
     * Only an exact name, ignoring case, matches here; Bukkit's getPlayer(String) also falls back
     * to an online player whose name starts with the text.
     */
    @Override
    public Player getPlayer(String name) {
        return online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /**
     * The name must match exactly here, while Bukkit looks worlds up ignoring case.
     */
    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }
}
