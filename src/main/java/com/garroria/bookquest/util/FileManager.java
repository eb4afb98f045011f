/*
 * Extracts bundled default resources into the plugin's data folder when a file or folder is
 * missing, and lists folder contents recursively. init must run first, because getFile and
 * getFiles read the shared static plugin.
 */
package com.garroria.bookquest.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class FileManager {
    private static Plugin plugin;

    public static void init(Plugin plugin) {
        FileManager.plugin = plugin;
    }

    /**
     * Flattens the tree depth-first into plain files only, so path must be an existing directory.
     */
    public static List<File> getFileList(File path) {
        List<File> files = new ArrayList<>();
        for (File f : path.listFiles()) {
            if (f.isDirectory()) files.addAll(getFileList(f));
            else files.add(f);
        }
        return files;
    }

    public static File getFile(String path, String def) {
        File f = new File(plugin.getDataFolder(), path);
        if (!f.exists()) {
            // Overwrites with the bundled def resource, but still returns the file at path, so def
            // should extract to that same location.
            plugin.saveResource(def, true);
        }
        return f;
    }

    public static File[] getFiles(File path, String... def) {
        if (!path.exists()) {
            for (String s : def) plugin.saveResource(s, true);
        }
        List<File> files = getFileList(path);
        return files.toArray(new File[files.size()]);
    }
}
