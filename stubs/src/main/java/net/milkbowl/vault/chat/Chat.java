// Stand-in for Vault's chat service: player prefixes and suffixes, set from the stand-in server's console.
package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Chat {
    /** By player name. */
    public final Map<String, String> prefixes = new HashMap<>();
    public final Map<String, String> suffixes = new HashMap<>();

    public String getPlayerPrefix(Player player) {
        return prefixes.getOrDefault(player.getName(), "");
    }

    public String getPlayerSuffix(Player player) {
        return suffixes.getOrDefault(player.getName(), "");
    }
}
