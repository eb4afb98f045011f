/*
 * Plugin entry point: onEnable requires Citizens, records whether PlaceholderAPI is present, then
 * calls reload. reload rebuilds the config, storage backend, quest API, item container and economy
 * link, and schedules the optional quest demands and rewards to be registered one tick later.
 * Every collaborator lives in a static field, so other classes reach it through a static getter,
 * which returns null until the step that sets it has run. The config helpers read ConfigAPI's
 * current configuration on each call and apply '&' colour codes. The logging helpers depend on the
 * plugin field, which onEnable sets first.
 */
package com.garroria.bookquest;

import com.garroria.bookquest.api.QuestAPI;
import com.garroria.bookquest.api.item.ItemAPI;
import com.garroria.bookquest.book.handler.BookQuestHandler;
import com.garroria.bookquest.book.handler.Reflection;
import com.garroria.bookquest.book.handler.Version_v1_10_R1;
import com.garroria.bookquest.book.handler.Version_v1_11_R1;
import com.garroria.bookquest.book.handler.Version_v1_8_R1;
import com.garroria.bookquest.book.handler.Version_v1_8_R2;
import com.garroria.bookquest.book.handler.Version_v1_8_R3;
import com.garroria.bookquest.book.handler.Version_v1_9_R1;
import com.garroria.bookquest.book.handler.Version_v1_9_R2;
import com.garroria.bookquest.config.ConfigAPI;
import com.garroria.bookquest.config.PHD;
import com.garroria.bookquest.item.ItemContainer;
import com.garroria.bookquest.item.PxItemAPI;
import com.garroria.bookquest.listener.BookQuestListener;
import com.garroria.bookquest.packet.Packet;
import com.garroria.bookquest.quest.demand.MainListener;
import com.garroria.bookquest.quest.demand.realization.ExpDemand;
import com.garroria.bookquest.quest.demand.realization.InstanceDemand;
import com.garroria.bookquest.quest.demand.realization.ItemDemand;
import com.garroria.bookquest.quest.demand.realization.ItemDisplayDemand;
import com.garroria.bookquest.quest.demand.realization.MobDemand;
import com.garroria.bookquest.quest.demand.realization.MoneyDemand;
import com.garroria.bookquest.quest.demand.realization.MythicMobDemand;
import com.garroria.bookquest.quest.demand.realization.PlayerPointDemand;
import com.garroria.bookquest.quest.demand.realization.PxPrefixDemand;
import com.garroria.bookquest.quest.demand.realization.PxRpgClassDemand;
import com.garroria.bookquest.quest.demand.realization.PxRpgDemand;
import com.garroria.bookquest.quest.demand.realization.PxRpgExpDemand;
import com.garroria.bookquest.quest.demand.realization.QuestForDemand;
import com.garroria.bookquest.quest.demand.realization.SeekDemand;
import com.garroria.bookquest.quest.demand.realization.SkillExpDemand;
import com.garroria.bookquest.quest.devel.QuestListener;
import com.garroria.bookquest.quest.reward.realization.CommandReward;
import com.garroria.bookquest.quest.reward.realization.ExpReward;
import com.garroria.bookquest.quest.reward.realization.ItemReward;
import com.garroria.bookquest.quest.reward.realization.MoneyReward;
import com.garroria.bookquest.quest.reward.realization.PlayerPointReward;
import com.garroria.bookquest.quest.reward.realization.PxPrefixReward;
import com.garroria.bookquest.quest.reward.realization.PxRpgClassReward;
import com.garroria.bookquest.quest.reward.realization.PxRpgExpReward;
import com.garroria.bookquest.quest.reward.realization.PxRpgReward;
import com.garroria.bookquest.quest.reward.realization.SkillExpReward;
import com.garroria.bookquest.quest.reward.realization.SkillLevelReward;
import com.garroria.bookquest.quest.reward.realization.SkillPointReward;
import com.garroria.bookquest.sql.MySql;
import com.garroria.bookquest.sql.SQLOperation;
import com.garroria.bookquest.sql.SQLite;
import com.garroria.bookquest.util.FileManager;
import com.garroria.itemprotect.item.ItemProtectAPI;
import com.garroria.itemprotect.mob.MobDamageAPI;
import com.garroria.sql.SQL;
import com.garroria.sql.SQLAPI;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPCRegistry;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.plugins.Economy_BOSE7;
import net.milkbowl.vault.economy.plugins.Economy_CommandsEX;
import net.milkbowl.vault.economy.plugins.Economy_Craftconomy3;
import net.milkbowl.vault.economy.plugins.Economy_CurrencyCore;
import net.milkbowl.vault.economy.plugins.Economy_DigiCoin;
import net.milkbowl.vault.economy.plugins.Economy_Dosh;
import net.milkbowl.vault.economy.plugins.Economy_EconXP;
import net.milkbowl.vault.economy.plugins.Economy_GoldIsMoney2;
import net.milkbowl.vault.economy.plugins.Economy_GoldenChestEconomy;
import net.milkbowl.vault.economy.plugins.Economy_Gringotts;
import net.milkbowl.vault.economy.plugins.Economy_McMoney;
import net.milkbowl.vault.economy.plugins.Economy_MiConomy;
import net.milkbowl.vault.economy.plugins.Economy_MineConomy;
import net.milkbowl.vault.economy.plugins.Economy_Minefaconomy;
import net.milkbowl.vault.economy.plugins.Economy_MultiCurrency;
import net.milkbowl.vault.economy.plugins.Economy_SDFEconomy;
import net.milkbowl.vault.economy.plugins.Economy_TAEcon;
import net.milkbowl.vault.economy.plugins.Economy_XPBank;
import net.milkbowl.vault.economy.plugins.Economy_eWallet;
import net.milkbowl.vault.economy.plugins.Economy_iConomy6;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class BookQuest extends JavaPlugin {

    /**
     * Set once in onEnable before reload, because reload passes it to QuestAPI.init.
     */
    private static NPCRegistry npcAPI = null;
    private static BookQuestHandler bookHandler = null;
    /**
     * Connection holder of whichever backend createSQL picked; kept here so onDisable can clear it
     * before a reload replaces it.
     */
    private static SQL sql = null;
    private static SQLOperation sqloperation = null;
    private static BookQuestCommand bqc = null;
    /**
     * Stays null unless Vault was enabled during a reload and one of the economy plugins in
     * getEconomy was found.
     */
    private static Economy money = null;
    /**
     * This field and mobDamageAPI are only set by registerOptionalFeatures when ItemProtect is
     * enabled and add.damage-protect is true; otherwise both getters return null.
     */
    private static ItemProtectAPI itemProtectApi = null;
    private static MobDamageAPI mobDamageAPI = null;
    /**
     * Set only in onEnable; a reload does not re-check it.
     */
    private static boolean placeholderAPIEnabled = false;
    private static BookQuest plugin = null;
    private static ItemAPI itemapi = null;

    public static ItemAPI getItemapi() {
        return itemapi;
    }

    public static BookQuest getBookQuest() {
        return plugin;
    }

    public static boolean isEnablePlugin(String pluginName) {
        return Bukkit.getPluginManager().isPluginEnabled(pluginName);
    }

    public static boolean isPlaceholderAPIEnabled() {
        return placeholderAPIEnabled;
    }

    /**
     * Checks the economy plugins in a fixed order and wraps the first enabled one, so with two
     * installed the earlier one in this chain wins. With none enabled it returns null, and reload
     * passes that null on to MoneyDemand and MoneyReward.
     */
    private static Economy getEconomy() {
        PluginManager manager = plugin.getServer().getPluginManager();
        Economy o = null;
        String name = "";
        if (manager.isPluginEnabled("BOSE7")) {
            o = new Economy_BOSE7(plugin);
            name = "BOSE7";
        } else if (manager.isPluginEnabled("CommandsEX")) {
            o = new Economy_CommandsEX(plugin);
            name = "CommandsEX";
        } else if (manager.isPluginEnabled("Craftconomy3")) {
            o = new Economy_Craftconomy3(plugin);
            name = "Craftconomy3";
        } else if (manager.isPluginEnabled("CurrencyCore")) {
            o = new Economy_CurrencyCore(plugin);
            name = "CurrencyCore";
        } else if (manager.isPluginEnabled("DigiCoin")) {
            o = new Economy_DigiCoin(plugin);
            name = "DigiCoin";
        } else if (manager.isPluginEnabled("Dosh")) {
            o = new Economy_Dosh(plugin);
            name = "Dosh";
        } else if (manager.isPluginEnabled("EconXP")) {
            o = new Economy_EconXP(plugin);
            name = "EconXP";
        } else if (manager.isPluginEnabled("eWallet")) {
            o = new Economy_eWallet(plugin);
            name = "Essentials";
        } else if (manager.isPluginEnabled("GoldenChestEconomy")) {
            o = new Economy_GoldenChestEconomy(plugin);
            name = "GoldenChestEconomy";
        } else if (manager.isPluginEnabled("GoldIsMoney2")) {
            o = new Economy_GoldIsMoney2(plugin);
            name = "GoldIsMoney2";
        } else if (manager.isPluginEnabled("Gringotts")) {
            o = new Economy_Gringotts(plugin);
            name = "Gringotts";
        } else if (manager.isPluginEnabled("iConomy")) {
            o = new Economy_iConomy6(plugin);
            name = "iConomy";
        } else if (manager.isPluginEnabled("McMoney")) {
            o = new Economy_McMoney(plugin);
            name = "McMoney";
        } else if (manager.isPluginEnabled("MiConomy")) {
            o = new Economy_MiConomy(plugin);
            name = "MiConomy";
        } else if (manager.isPluginEnabled("MineConom")) {
            o = new Economy_MineConomy(plugin);
            name = "MineConom";
        } else if (manager.isPluginEnabled("Minefaconomy")) {
            o = new Economy_Minefaconomy(plugin);
            name = "Minefaconomy";
        } else if (manager.isPluginEnabled("MultiCurrency")) {
            o = new Economy_MultiCurrency(plugin);
            name = "MultiCurrency";
        } else if (manager.isPluginEnabled("SDFEconomy")) {
            o = new Economy_SDFEconomy(plugin);
            name = "SDFEconomy";
        } else if (manager.isPluginEnabled("TAEcon")) {
            o = new Economy_TAEcon(plugin);
            name = "TAEcon";
        } else if (manager.isPluginEnabled("XPBank")) {
            o = new Economy_XPBank(plugin);
            name = "XPBank";
        }
        info(MessageFormat.format("经济关联: {0}", name));
        return o;
    }

    public static BookQuestCommand getBQC() {
        return bqc;
    }

    public static SQLOperation getSqloperation() {
        return sqloperation;
    }


    /**
     * Only a store.storage value equal to "mysql", ignoring case, selects MySQL. Any other value,
     * including the default, opens the SQLite file path from store.SQLite. The connection holder
     * goes into the static sql field, and the returned operation wraps that same holder.
     */
    private static SQLOperation createSQL() {
        SQLOperation s = null;
        String storage = ConfigAPI.getConfig().getString("store.storage", "Sqlite");
        if (storage.equalsIgnoreCase("mysql")) {
            String url = ConfigAPI.getConfig().getString("store.Mysql.url", "localhost:3306/test");
            String user = ConfigAPI.getConfig().getString("store.Mysql.user", "root");
            String password = ConfigAPI.getConfig().getString("store.Mysql.password", "root");
            sql = SQLAPI.getMySQL(url, user, password);
            info("=======MySql=======");
            info("url: " + url);
            info("user: " + user);
            // The password is read but masked in the log, unlike the url and user.
            info("password: ******");
            info("===================");
            s = new MySql(sql);
        } else {
            String url = ConfigAPI.getConfig().getString("store.SQLite", "plugins/BookQuest/database.db");
            sql = SQLAPI.getSQL(url);
            info("=======Sqlite=======");
            info("url: " + url);
            info("====================");
            s = new SQLite(sql);
        }
        // Runs after the branch, so both backends get the same setting.
        sql.setMax(10);
        return s;
    }

    @Override
    public void onDisable() {
        if (sql != null) {
            sql.clear();
        }
        unregisterOptionalFeatures();
    }

    private void loadMessage() {
        ConfigAPI.reloadMessage();
    }

    /**
     * The order matters. The config is reloaded before createSQL and the feature checks read it,
     * and onDisable clears the old connection before a new one is made. Statics set only in
     * onEnable (npcAPI, the placeholder flag, the book handler, the command) are left as they are.
     */
    public void reload() {
        onDisable();
        ConfigAPI.reloadConfig();
        loadMessage();
        sqloperation = createSQL();
        // Called on every reload, against whichever backend was just chosen.
        sqloperation.createTable();
        QuestAPI.init(plugin, npcAPI);
        ItemContainer.init();
        // Without Vault, money keeps its previous value, which is null on the first load, and the
        // money demand and reward are not initialized.
        if (getServer().getPluginManager().isPluginEnabled("Vault")) {
            money = getEconomy();
            MoneyDemand.init(money);
            MoneyReward.init(money);
        }
        QuestAPI.loreAllOnilnePlayer();
        // Delayed by one tick so the plugin-enabled checks in registerOptionalFeatures run once the
        // server is ticking, by which point the other plugins have been enabled too. Every reload
        // schedules another run.
        new BukkitRunnable() {

            @Override
            public void run() {
                BookQuest.this.registerOptionalFeatures();
            }
        }.runTaskLater(plugin, 1);
        info("Px插件定制 QQ:123456789");
        info("Px插件定制 QQ:123456789");
    }

    @Override
    public void onEnable() {
        // Must come first: info, wr and getEconomy all reach the server through this static.
        plugin = this;
        FileManager.init(plugin);
        ConfigAPI.init(plugin);
        // Returning here leaves every other static null. disablePlugin then calls onDisable, which
        // tolerates that.
        if (!getServer().getPluginManager().isPluginEnabled("Citizens")) {
            info("Citizens 未找到...请安装 Citizens");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        if (getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            placeholderAPIEnabled = true;
            PlaceholderAPI.registerPlaceholderHook(getBookQuest(), new BookHook());
        }
        npcAPI = CitizensAPI.getNPCRegistry();
        itemapi = new PxItemAPI();
        reload();
        // The command and the listeners below are registered only here, not in reload, so a reload
        // does not register them twice.
        bqc = new BookQuestCommand(plugin);
        getCommand("bookquest").setExecutor(bqc);
        Packet.init(plugin);
        plugin.getServer().getPluginManager().registerEvents(new QuestListener(), plugin);
        // After QuestListener, which loads the accepted quests that the join reset leaves alone.
        plugin.getServer().getPluginManager().registerEvents(new BookQuestListener(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new MainListener(), plugin);
        // On an unlisted server version, bookHandler stays null and getHandler returns null. Only an
        // error is logged; the plugin stays enabled.
        switch (Reflection.getVersion()) {
            case "v1_8_R1":
                bookHandler = new Version_v1_8_R1();
                break;
            case "v1_8_R2":
                bookHandler = new Version_v1_8_R2();
                break;
            case "v1_8_R3":
                bookHandler = new Version_v1_8_R3();
                break;
            case "v1_9_R1":
                bookHandler = new Version_v1_9_R1();
                break;
            case "v1_9_R2":
                bookHandler = new Version_v1_9_R2();
                break;
            case "v1_10_R1":
                bookHandler = new Version_v1_10_R1();
                break;
            case "v1_11_R1":
                bookHandler = new Version_v1_11_R1();
                break;
            default:
                getLogger().severe("该插件支持的版本：1.8~1.11.2");
        }
        getLogger().info("服务器版本: " + Reflection.getVersion());
    }

    private void unregisterOptionalFeatures() {
    }

    /**
     * Every flag under add. defaults to false, so nothing is registered unless the config turns it
     * on. The flags are read from the config as it stands when this runs, one tick after the
     * reload.
     */
    private void registerOptionalFeatures() {
        if (getBoolean("add.cmd.enable", false)) {
            QuestAPI.registerReward(new CommandReward());
        }
        if (getBoolean("add.primary-mob.enable", false)) {
            QuestAPI.registerDemand(new MobDemand(plugin));
        }
        if (getBoolean("add.PxInstance.enable", false)) {
            QuestAPI.registerDemand(new InstanceDemand());
        }
        if (getBoolean("add.PxInstance.enable", false)) {
            QuestAPI.registerDemand(new QuestForDemand());
        }
        if (getBoolean("add.PxRpg.enable", false)) {
            QuestAPI.registerDemand(new PxRpgClassDemand());
            QuestAPI.registerDemand(new PxRpgDemand());
            QuestAPI.registerDemand(new PxRpgExpDemand());
            QuestAPI.registerReward(new PxRpgExpReward());
            QuestAPI.registerReward(new PxRpgClassReward());
            QuestAPI.registerReward(new PxRpgReward());
        }
        if (getBoolean("add.exp.enable", false)) {
            QuestAPI.registerDemand(new ExpDemand());
            QuestAPI.registerReward(new ExpReward());
        }
        if (getBoolean("add.money.enable", false)) {
            QuestAPI.registerDemand(new MoneyDemand());
            QuestAPI.registerReward(new MoneyReward());
        }
        if (getBoolean("add.Npc.enable", false)) {
            QuestAPI.registerDemand(new SeekDemand());
        }
        if (getBoolean("add.item.enable", false)) {
            QuestAPI.registerReward(new ItemReward());
            QuestAPI.registerDemand(new ItemDemand());
            QuestAPI.registerDemand(new ItemDisplayDemand());
        }
        // For third-party integrations the plugin-enabled check comes first, so the flag is only
        // read when that plugin is present.
        if (getServer().getPluginManager().isPluginEnabled("MythicMobs") && getBoolean("add.mythicmobs.enable", false)) {
            QuestAPI.registerDemand(new MythicMobDemand(this));
        }
        // Only fetches the two APIs and registers nothing; when this branch is skipped the fields
        // keep their previous values.
        if (getServer().getPluginManager().isPluginEnabled("ItemProtect") && getBoolean("add.damage-protect", false)) {
            itemProtectApi = ItemProtectAPI.getItemProtectAPI();
            mobDamageAPI = MobDamageAPI.getMobDamageAPI();
        }
        if (getServer().getPluginManager().isPluginEnabled("PlayerPoints") && getBoolean("add.player-points.enable", false)) {
            // The enabled check above lets this lookup find the plugin. The same PlayerPoints API
            // object is handed to both the demand and the reward.
            PlayerPoints pp = (PlayerPoints) plugin.getServer().getPluginManager().getPlugin("PlayerPoints");
            QuestAPI.registerDemand(new PlayerPointDemand(pp.getAPI()));
            QuestAPI.registerReward(new PlayerPointReward(pp.getAPI()));
        }
        if (getServer().getPluginManager().isPluginEnabled("PxPrefix") && getBoolean("add.PxPrefix.enable", false)) {
            QuestAPI.registerDemand(new PxPrefixDemand());
            QuestAPI.registerReward(new PxPrefixReward());
        }
        // The three skill sub-flags are only read when SkillAPI is enabled and add.skill.enable is
        // true.
        if (getServer().getPluginManager().isPluginEnabled("SkillAPI") && getBoolean("add.skill.enable", false)) {
            if (getBoolean("add.skill.skill-exp.enable", false)) {
                QuestAPI.registerDemand(new SkillExpDemand());
                QuestAPI.registerReward(new SkillExpReward());
            }
            if (getBoolean("add.skill.skill-level.enable", false)) {
                QuestAPI.registerReward(new SkillLevelReward());
            }
            if (getBoolean("add.skill.skill-point.enable", false)) {
                QuestAPI.registerReward(new SkillPointReward());
            }
        }
    }

    public static MobDamageAPI getMobDamageAPI() {
        return mobDamageAPI;
    }

    /**
     * Reads the live configuration on each call, so results follow the last
     * ConfigAPI.reloadConfig.
     */
    public static boolean getBoolean(String path, boolean def) {
        return ConfigAPI.getConfig().getBoolean(path, def);
    }

    public static NPCRegistry getNpcAPI() {
        return npcAPI;
    }

    public static BookQuestHandler getHandler() {
        return bookHandler;
    }

    /**
     * Like info, this needs the plugin field set, which onEnable does first.
     */
    public static void wr(String msg) {
        plugin.getLogger().warning(msg);
    }

    public static Economy getMoney() {
        return money;
    }

    public static void info(String msg) {
        plugin.getLogger().info(msg);
    }

    /**
     * Turns '&' codes into Bukkit colour codes; for example, "&aDone" becomes "Done" prefixed by
     * the green code. Text without '&' codes comes back unchanged.
     */
    public static String reColor(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Returns a new list with each entry coloured in order; the input list is not modified.
     */
    public static List<String> reColor(List<String> text) {
        List<String> n = new ArrayList();
        for (String s : text) {
            n.add(reColor(s));
        }
        return n;
    }

    /**
     * The default is coloured too, because reColor runs on whatever getString returns.
     */
    public static String getString(String path, String def) {
        return reColor(ConfigAPI.getConfig().getString(path, def));
    }

    public static int getInt(String path, int def) {
        return ConfigAPI.getConfig().getInt(path, def);
    }

    /**
     * Builds a fresh coloured copy; a missing path yields an empty list from Bukkit's
     * getStringList.
     */
    public static List<String> getStringList(String path) {
        List<String> list = new ArrayList();
        for (String s : ConfigAPI.getConfig().getStringList(path)) {
            list.add(reColor(s));
        }
        return list;
    }

    public static ItemProtectAPI getItemProtectApi() {
        return itemProtectApi;
    }

    /**
     * With PlaceholderAPI enabled, the text goes only through setPlaceholders; reColor runs only
     * when PlaceholderAPI is not enabled.
     */
    public static String placeholderAPI(Player p, String text) {
        if (isPlaceholderAPIEnabled()) {
            return PlaceholderAPI.setPlaceholders(p, text);
        }
        return reColor(text);
    }

    public static List<String> placeholderAPI(Player p, List<String> text) {
        if (isPlaceholderAPIEnabled()) {
            return PlaceholderAPI.setPlaceholders(p, text);
        }
        return reColor(text);
    }

    public static void msg(CommandSender sender, String msg) {
        sender.sendMessage(reColor(msg));
    }

    /**
     * The output of each PHD's handle feeds the next, in argument order, and the plain msg colours
     * the final string. With no PHDs this is the same as msg(sender, msg).
     */
    public static void msg(CommandSender sender, String msg, PHD... phds) {
        for (PHD phd : phds) {
            msg = phd.handle(msg);
        }
        msg(sender, msg);
    }
}
