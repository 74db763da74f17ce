// Stand-in for the Bukkit/Spigot server API: colour and format codes in legacy chat text.
package org.bukkit;

public final class ChatColor {
    private static final String CODES = "0123456789abcdefklmnorx";

    /** Replaces altColorChar by § wherever a colour or format code follows it. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = '§';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static String stripColor(String text) {
        return text.replaceAll("(?i)§[" + CODES + "]", "");
    }
}
