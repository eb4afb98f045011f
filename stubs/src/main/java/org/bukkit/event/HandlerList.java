// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** The handlers of one event class, kept in priority order. */
public class HandlerList {
    private final List<Registered> handlers = new ArrayList<>();

    /** One @EventHandler method of a registered listener. */
    public static final class Registered {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler info;

        Registered(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.info = method.getAnnotation(EventHandler.class);
        }
    }

    public synchronized void register(Plugin plugin, Listener listener, Method method) {
        method.setAccessible(true);
        handlers.add(new Registered(plugin, listener, method));
        handlers.sort(Comparator.comparing(r -> r.info.priority()));
    }

    public synchronized void unregister(Plugin plugin) {
        handlers.removeIf(r -> r.plugin == plugin);
    }

    /** Runs each handler in order; a handler's exception is logged and the next one runs. */
    public void call(Event event) {
        List<Registered> copy;
        synchronized (this) {
            copy = new ArrayList<>(handlers);
        }
        for (Registered r : copy) {
            if (r.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                r.method.invoke(r.listener, event);
            } catch (InvocationTargetException e) {
                r.plugin.getLogger().severe("Could not pass event " + event.getEventName() + " to "
                        + r.plugin.getName() + ": " + e.getCause());
                e.getCause().printStackTrace(System.out);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
