package de.dratanix.chat;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Vault {
    private static Chat chat;
    /**
     * Set in init when the Vault plugin or its chat service is absent; prefix and suffix then
     * return empty strings without touching chat.
     */
    private static Boolean disabled = false;

    public static void init() {
        if (Bukkit.getServer().getPluginManager().getPlugin("Vault") == null || Bukkit.getServicesManager().getRegistration(Chat.class) == null) {
            Log.noVault();
            disabled = true;
            return;
        }
        chat = Bukkit.getServicesManager().getRegistration(Chat.class).getProvider();
    }

    public static String prefix(Player p) {
        if (disabled) {
            return "";
        }
        return chat.getPlayerPrefix(p);
    }

    public static String suffix(Player p) {
        if (disabled) {
            return "";
        }
        return chat.getPlayerSuffix(p);
    }
}
