// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    /** A file that is missing or does not parse gives an empty configuration, and the error is printed. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        Map<String, Object> map = null;
        if (file.exists()) {
            try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                Object o = new Yaml().load(r);
                if (o instanceof Map) {
                    map = stringKeys((Map<Object, Object>) o);
                }
            } catch (IOException | RuntimeException e) {
                System.out.println("[SEVERE] Cannot load " + file + ": " + e);
            }
        }
        return new YamlConfiguration(map == null ? new LinkedHashMap<>() : map);
    }

    /** YAML keys may be numbers (e.g. times "1:"); paths are text. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> stringKeys(Map<Object, Object> in) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<Object, Object> e : in.entrySet()) {
            Object v = e.getValue();
            out.put(String.valueOf(e.getKey()), v instanceof Map ? stringKeys((Map<Object, Object>) v) : v);
        }
        return out;
    }
}
