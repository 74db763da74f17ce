// Stand-in for the Bukkit/Spigot server API: the static entry point to the one running server.
package org.bukkit;

import java.util.Collection;
import java.util.Comparator;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

import server.Console;

public final class Bukkit {
    private static final Server server = new Server();
    private static final PluginManager pluginManager = new PluginManager();
    private static final ServicesManager servicesManager = new ServicesManager();

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static ServicesManager getServicesManager() {
        return servicesManager;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return Console.players.values();
    }

    /** The player whose name is the given one, else the shortest whose name starts with it, ignoring case. */
    public static Player getPlayer(String name) {
        return getOnlinePlayers().stream().filter(p -> p.getName().toLowerCase().startsWith(name.toLowerCase()))
                .min(Comparator.comparingInt(p -> p.getName().length())).orElse(null);
    }

    public static int broadcastMessage(String message) {
        getOnlinePlayers().forEach(p -> p.sendMessage(message));
        Console.console.sendMessage(message);
        return getOnlinePlayers().size();
    }
}
