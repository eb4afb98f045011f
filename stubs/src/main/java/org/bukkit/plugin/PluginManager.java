// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

/** The server's plug-ins by name, and the event bus. */
public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Set<HandlerList> handlerLists = new LinkedHashSet<>();

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public List<Plugin> getPlugins() {
        return new ArrayList<>(plugins.values());
    }

    public boolean isPluginEnabled(String name) {
        Plugin p = plugins.get(name);
        return p != null && p.isEnabled();
    }

    /** Sets the plug-in enabled and runs its onEnable; a failure is logged and disables it again. */
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        plugin.getLogger().info("Enabling " + plugin.getName());
        ((org.bukkit.plugin.java.JavaPlugin) plugin).setEnabled(true);
        try {
            plugin.onEnable();
        } catch (Throwable t) {
            plugin.getLogger().severe("Error occurred while enabling " + plugin.getName() + ": " + t);
            t.printStackTrace(System.out);
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        // Unlike Bukkit, disabling here does not unregister the plug-in's services or plugin
        // messaging channels; it only unregisters event handlers from lists this manager has seen
        // and cancels tasks.
        plugin.getLogger().info("Disabling " + plugin.getName());
        try {
            plugin.onDisable();
        } catch (Throwable t) {
            plugin.getLogger().severe("Error occurred while disabling " + plugin.getName() + ": " + t);
            t.printStackTrace(System.out);
        }
        ((org.bukkit.plugin.java.JavaPlugin) plugin).setEnabled(false);
        synchronized (handlerLists) {
            for (HandlerList h : handlerLists) {
                h.unregister(plugin);
            }
        }
        plugin.getServer().getScheduler().cancelTasks(plugin);
    }

    /** Registers every @EventHandler method of the listener, by the event class it takes. */
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>();
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                methods.add(m);
            }
        }
        for (Method m : methods) {
            if (m.getAnnotation(EventHandler.class) == null || m.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                // A method that has the annotation but the wrong signature is skipped silently
                // here, where Bukkit logs it as an invalid EventHandler method signature.
                continue;
            }
            HandlerList h = handlerList(m.getParameterTypes()[0]);
            h.register(plugin, listener, m);
            synchronized (handlerLists) {
                handlerLists.add(h);
            }
        }
    }

    private static HandlerList handlerList(Class<?> eventClass) {
        for (Class<?> c = eventClass; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("getHandlerList");
                m.setAccessible(true);
                return (HandlerList) m.invoke(null);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No static getHandlerList in " + eventClass.getName());
    }

    public void callEvent(Event event) {
        event.getHandlers().call(event);
    }
}
