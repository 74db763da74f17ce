// Stand-in for the Bukkit/Spigot server API: a player or the console.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    boolean hasPermission(String name);

    void sendMessage(String message);
}
