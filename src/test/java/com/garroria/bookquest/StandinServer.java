package com.garroria.bookquest;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_9_R1.CraftServer;

import com.garroria.bookquest.sql.SQLBase;
import com.garroria.sql.util.SQLUtil;

/**
 * Test helper: the stand-in server with target/BookQuest.jar in plugins/, run in this JVM in the
 * working folder (target/it-server), fed console lines as a user types them, its output captured.
 */
public class StandinServer {
    private static final PrintStream CONSOLE = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final CraftServer server;

    private StandinServer() throws ReflectiveOperationException {
        server = CraftServer.create(new File("."));
    }
    private int mark;

    /**
     * A fresh server folder: no data, the plug-in's jar, standin.yml if given, and the plug-in's
     * config.yml with each pair of edits (old text, new text) applied.
     */
    public static StandinServer start(String standinYml, String... configEdits) throws Exception {
        return startWithQuests(standinYml, null, configEdits);
    }

    /** As start, with quests (YAML) in plugins/BookQuest/CustomQuest/test.yml beside the samples, when not null. */
    public static StandinServer startWithQuests(String standinYml, String quests, String... configEdits)
            throws Exception {
        for (String f : new String[] {"plugins", "standin.yml"}) {
            if (new File(f).exists()) {
                try (Stream<Path> s = Files.walk(new File(f).toPath())) {
                    s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        }
        new File("plugins/BookQuest").mkdirs();
        Files.copy(new File(System.getProperty("bookquest.jar")).toPath(), new File("plugins/BookQuest.jar").toPath());
        if (standinYml != null) {
            Files.writeString(new File("standin.yml").toPath(), standinYml);
        }
        if (quests != null) {
            new File("plugins/BookQuest/CustomQuest").mkdirs();
            try (InputStream in = StandinServer.class.getResourceAsStream("/CustomQuest/CustomQuest.yml")) {
                Files.copy(in, new File("plugins/BookQuest/CustomQuest/CustomQuest.yml").toPath());
            }
            Files.writeString(new File("plugins/BookQuest/CustomQuest/test.yml").toPath(), quests);
        }
        if (configEdits.length > 0) {
            String config;
            try (InputStream in = StandinServer.class.getResourceAsStream("/config.yml")) {
                config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            for (int i = 0; i < configEdits.length; i += 2) {
                assertTrue("config.yml has " + configEdits[i], config.contains(configEdits[i]));
                config = config.replace(configEdits[i], configEdits[i + 1]);
            }
            Files.writeString(new File("plugins/BookQuest/config.yml").toPath(), config);
        }
        StandinServer s = new StandinServer();
        System.setOut(new PrintStream(s.out, true, StandardCharsets.UTF_8));
        s.server.start();
        return s;
    }

    /** Runs console lines; returns what they printed. */
    public String run(String... lines) {
        for (String line : lines) {
            server.line(line);
        }
        return since();
    }

    /** What was printed since the last call of run or since. */
    public String since() {
        String all = all();
        String s = all.substring(mark);
        mark = all.length();
        return s;
    }

    public String all() {
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The lines of text that start with the prefix, e.g. "[Steve] book: ". */
    public static List<String> lines(String text, String prefix) {
        List<String> list = new ArrayList<>();
        for (String l : text.split("\n")) {
            if (l.startsWith(prefix)) {
                list.add(l.substring(prefix.length()));
            }
        }
        return list;
    }

    /** Fails, showing the output, unless text contains every fragment. */
    public static void expect(String text, String... fragments) {
        for (String f : fragments) {
            if (!text.contains(f)) {
                fail("Expected \"" + f + "\" in:\n" + text);
            }
        }
    }

    /** Fails, showing the output, if text contains the fragment. */
    public static void expectNo(String text, String fragment) {
        if (text.contains(fragment)) {
            fail("Did not expect \"" + fragment + "\" in:\n" + text);
        }
    }

    /** Writes a file in the server folder, e.g. "plugins/BookQuest/CustomQuest/Test.yml". */
    public static void write(String path, String text) throws IOException {
        new File(path).getParentFile().mkdirs();
        Files.writeString(new File(path).toPath(), text);
    }

    /** Runs an update on the plug-in's own database connection; returns the rows changed. */
    public static int sql(String statement, Object... args) {
        return SQLUtil.updata(((SQLBase) BookQuest.getSqloperation()).getSql(), statement, args);
    }

    public CraftServer server() {
        return server;
    }

    /** Runs what is still scheduled, disables the plug-ins and gives the console back. */
    public String stop() {
        server.stop();
        System.setOut(CONSOLE);
        return since();
    }
}
