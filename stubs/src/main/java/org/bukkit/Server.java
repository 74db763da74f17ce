// Stand-in for the Bukkit/Spigot server API: the running server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Server {
    public PluginManager getPluginManager() {
        return Bukkit.getPluginManager();
    }
}
