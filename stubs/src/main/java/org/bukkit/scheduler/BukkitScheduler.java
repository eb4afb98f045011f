// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.scheduler;

import java.util.PriorityQueue;

import org.bukkit.plugin.Plugin;

/**
 * Tasks by the tick they are due. Asynchronous tasks run on the main thread too, at once, so that
 * a console line's work is done before the next line.
 */
public class BukkitScheduler {
    private final PriorityQueue<Task> queue = new PriorityQueue<>();
    private long tick;
    private long seq;

    private static final class Task implements Comparable<Task> {
        final Plugin plugin;
        final Runnable run;
        final long due;
        final long order;

        Task(Plugin plugin, Runnable run, long due, long order) {
            this.plugin = plugin;
            this.run = run;
            this.due = due;
            this.order = order;
        }

        @Override
        public int compareTo(Task o) {
            return due != o.due ? Long.compare(due, o.due) : Long.compare(order, o.order);
        }
    }

    public synchronized void schedule(Plugin plugin, Runnable run, long delay) {
        queue.add(new Task(plugin, run, tick + Math.max(0, delay), seq++));
    }

    public synchronized void cancelTasks(Plugin plugin) {
        queue.removeIf(t -> t.plugin == plugin);
    }

    private synchronized Task pollDue() {
        return !queue.isEmpty() && queue.peek().due <= tick ? queue.poll() : null;
    }

    /** Runs every task due by now, also those that they schedule for now. */
    public void runDue() {
        for (Task t = pollDue(); t != null; t = pollDue()) {
            try {
                t.run.run();
            } catch (Throwable e) {
                t.plugin.getLogger().warning("Task of " + t.plugin.getName() + " generated an exception: " + e);
                e.printStackTrace(System.out);
            }
        }
    }

    /** One tick passes. */
    public void tick() {
        synchronized (this) {
            tick++;
        }
        runDue();
    }

    /** Ticks until nothing is scheduled any more. */
    public void runAll() {
        while (true) {
            synchronized (this) {
                if (queue.isEmpty()) {
                    return;
                }
                tick = Math.max(tick, queue.peek().due);
            }
            runDue();
        }
    }
}
