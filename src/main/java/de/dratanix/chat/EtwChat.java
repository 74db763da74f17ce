/*
 * Plugin entry point: on enable it wires the chat listener and the five command handlers into the
 * server, then loads configuration, language strings and ignore data and hooks up Vault; on
 * disable it writes the ignore data back. The static plugin field is the shared handle the
 * registration helpers read, so it is assigned first.
 */
package de.dratanix.chat;

import de.dratanix.chat.command.Broadcast;
import de.dratanix.chat.command.BroadcastRaw;
import de.dratanix.chat.command.Chat;
import de.dratanix.chat.command.Ignore;
import de.dratanix.chat.command.Msg;
import de.dratanix.chat.event.ChatEvent;
import de.dratanix.chat.file.Config;
import de.dratanix.chat.file.Ignores;
import de.dratanix.chat.file.Lang;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EtwChat extends JavaPlugin {
    /**
     * Set in onEnable; null until the server enables the plugin.
     */
    public static JavaPlugin plugin;

    @Override
    public void onEnable() {
        plugin = this;

        registerEvents(getServer().getPluginManager());
        registerCommands();

        Config.load();
        Lang.load();
        Ignores.load();
        Vault.init();
        metrics();
    }

    @Override
    public void onDisable() {
        Ignores.save();
    }

    private static void registerEvents(PluginManager pm) {
        pm.registerEvents(new ChatEvent(), plugin);
    }

    private static void registerCommands() {
        // getCommand returns null for a name not declared in the plugin descriptor, so each name
        // here must be declared there.
        plugin.getCommand("broadcast").setExecutor(new Broadcast());
        plugin.getCommand("broadcast").setTabCompleter(new Broadcast());

        plugin.getCommand("broadcastraw").setExecutor(new BroadcastRaw());
        plugin.getCommand("broadcastraw").setTabCompleter(new BroadcastRaw());

        plugin.getCommand("chat").setExecutor(new Chat());
        plugin.getCommand("chat").setTabCompleter(new Chat());

        plugin.getCommand("ignore").setExecutor(new Ignore());
        plugin.getCommand("ignore").setTabCompleter(new Ignore());

        plugin.getCommand("msg").setExecutor(new Msg());
        plugin.getCommand("msg").setTabCompleter(new Msg());
    }

    private static void metrics() {}
}
