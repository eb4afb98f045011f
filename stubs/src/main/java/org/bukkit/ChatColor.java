// Stand-in for the Bukkit API (org.bukkit), which no registry serves: only the members the plug-ins here call.
package org.bukkit;

/** Colour codes in the section-sign form the client reads. */
public final class ChatColor {
    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";

    private ChatColor() {
    }

    /** Turns altChar followed by a code character into the section-sign form, e.g. "&aHi". */
    public static String translateAlternateColorCodes(char altChar, String text) {
        char[] b = text.toCharArray();
        for (int i = 0; i < b.length - 1; i++) {
            if (b[i] == altChar && CODES.indexOf(b[i + 1]) > -1) {
                b[i] = COLOR_CHAR;
                b[i + 1] = Character.toLowerCase(b[i + 1]);
            }
        }
        return new String(b);
    }

    /** The text without any section-sign colour codes. */
    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("(?i)" + COLOR_CHAR + "[0-9A-FK-ORX]", "");
    }
}
