// Part of the stand-in server (CraftBukkit's place), which no registry serves: the start command.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.craftbukkit.v1_9_R1.CraftServer;

/**
 * Runs the server in the working folder: console lines come from standard input, and while none
 * waits, 20 ticks pass a second. At end of input what is still scheduled runs, then it stops.
 */
public final class Main {
    private static final String EOF = new String("EOF");

    private Main() {
    }

    public static void main(String[] args) throws ReflectiveOperationException, InterruptedException {
        CraftServer server = CraftServer.create(new File("."));
        server.start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace(System.out);
            }
            lines.add(EOF);
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                server.getScheduler().tick();
            } else if (line == EOF || line.trim().equals("stop")) {
                break;
            } else {
                server.line(line);
            }
        }
        server.stop();
    }
}
