package com.garroria.bookquest;

import static com.garroria.bookquest.StandinServer.expect;
import static com.garroria.bookquest.StandinServer.expectNo;
import static com.garroria.bookquest.StandinServer.lines;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;

/** The plug-in starts in the stand-in server, answers /bq and /bq help, and reloads. */
public class StartIT {
    private StandinServer s;

    @After
    public void stop() {
        // s stays null when start threw before returning, so there is nothing to stop.
        if (s != null) {
            s.stop();
        }
    }

    @Test
    public void enablesAndRegistersTheCommand() throws Exception {
        s = StandinServer.start(null);
        String start = s.all();
        expect(start, "[BookQuest] Enabling BookQuest", "载入任务数量: 8", "载入随机任务数量: 1", "经济关联: iConomy",
                "服务器版本: v1_9_R1");
        expectNo(start, "Exception");
        expect(s.run("join Steve", "Steve: /bookquest"), "[Steve] chat: §7[§cCommand§7] §b/bookquest §7[§chelp§7] 查看指令帮助");
    }

    @Test
    public void helpListsTheUsagesTheSenderMayUse() throws Exception {
        s = StandinServer.start(null);
        String player = s.run("join Steve", "Steve: /bq help");
        // lines keeps only lines with this prefix, so this counts exactly five quest usages shown
        // to a non-op player.
        assertEquals(5, lines(player, "[Steve] bar: [任务] [Command] /bookquest quest ").size());
        expect(player, "[Steve] bar: [任务] [Command] /bookquest quest accept [ID] 接受一个任务");
        expectNo(player, "查看指令帮助");
        expectNo(player, "重载插件");
        // run returns only output printed since the previous run, so these checks see just the
        // op's help.
        String op = s.run("Steve: op", "Steve: /bq");
        expect(op, "[Steve] chat: §7[§cCommand§7] §b/bookquest §7[§chelp§7] 查看指令帮助",
                "[Steve] bar: [任务] [Command] /bookquest reload 重载插件",
                "[Steve] bar: [任务] [Command] /bookquest quest reset [player] [ID] 重置一个玩家的每日任务轮数和环数",
                "[Steve] bar: [任务] [Command] /bookquest npc open [npcID] 打开一个npc任务窗口",
                "[Steve] bar: [任务] [Command] /bookquest item give [player] [ID] <amount> 获取一个自定义物品");
        // An unknown subcommand is expected to fall back to the full help, reload included for the
        // op.
        expect(s.run("Steve: /bq nothing"), "[Steve] bar: [任务] [Command] /bookquest reload 重载插件");
    }

    @Test
    public void reloadRereadsTheConfigFromTheConsole() throws Exception {
        s = StandinServer.start(null);
        Path config = new File("plugins/BookQuest/config.yml").toPath();
        // The file is edited after start, so the console reload must re-read it; replace leaves
        // the file unchanged if the exact text is missing.
        Files.writeString(config, Files.readString(config).replace("Send-Type: bar", "Send-Type: chat"));
        expect(s.run("bq reload"), "载入任务数量: 8", "[任务] 插件重载");
        expect(s.run("join Steve", "Steve: /bq reload"), "[Steve] chat: §7[§b任务§7] §c你没有权限执行这个命令");
    }

    @Test
    public void withoutCitizensItDisablesItself() throws Exception {
        // This standin.yml lists only Vault and iConomy, leaving Citizens out.
        s = StandinServer.start("plugins: [Vault, iConomy]\n");
        expect(s.all(), "[BookQuest] Citizens 未找到...请安装 Citizens", "[BookQuest] Disabling BookQuest");
        expect(s.run("join Steve", "Steve: /bq help"), "plugin BookQuest - plugin is disabled");
    }

    @Test
    public void anUnlistedServerVersionLogsItsError() throws Exception {
        // v1_12_R1 lies outside the supported range, yet the server still reaches Done.
        s = StandinServer.start("version: v1_12_R1\n");
        expect(s.all(), "[SEVERE] [BookQuest] 该插件支持的版本：1.8~1.11.2", "服务器版本: v1_12_R1",
                "Done: stand-in server v1_12_R1");
    }
}
