// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A section of a YAML tree; paths are dot-separated keys, e.g. "Window.Sound.Drop". */
public class ConfigurationSection {
    protected final Map<String, Object> map;
    private final String name;

    public ConfigurationSection(Map<String, Object> map, String name) {
        this.map = map;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The keys in file order; with deep, the paths below them too. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof Map) {
                for (String k : getConfigurationSection(e.getKey()).getKeys(true)) {
                    keys.add(e.getKey() + "." + k);
                }
            }
        }
        return keys;
    }

    public Object get(String path) {
        Object o = map;
        for (String key : path.split("\\.")) {
            if (!(o instanceof Map)) {
                return null;
            }
            o = ((Map<?, ?>) o).get(key);
        }
        return o;
    }

    /** Stores a value, making the sections on the way. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> m = map;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = m.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                m.put(keys[i], next);
            }
            m = (Map<String, Object>) next;
        }
        m.put(keys[keys.length - 1], value);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof Map;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object o = get(path);
        if (!(o instanceof Map)) {
            return null;
        }
        return new ConfigurationSection((Map<String, Object>) o, path.substring(path.lastIndexOf('.') + 1));
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object o = get(path);
        return o == null || o instanceof Map ? def : o.toString();
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        Object o = get(path);
        return o instanceof Number ? ((Number) o).intValue() : def;
    }

    public double getDouble(String path, double def) {
        Object o = get(path);
        return o instanceof Number ? ((Number) o).doubleValue() : def;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object o = get(path);
        return o instanceof Boolean ? (Boolean) o : def;
    }

    /** Every entry as text; a missing path or a single value gives an empty list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {
            for (Object o : (List<?>) get(path)) {
                if (o != null) {
                    list.add(o.toString());
                }
            }
        }
        return list;
    }

    /** Numbers and numeric texts; anything else is left out. */
    public List<Integer> getIntegerList(String path) {
        List<Integer> list = new ArrayList<>();
        for (String s : getStringList(path)) {
            try {
                list.add(Integer.valueOf(s.trim()));
            } catch (NumberFormatException e) {
                // not a whole number
            }
        }
        return list;
    }
}
