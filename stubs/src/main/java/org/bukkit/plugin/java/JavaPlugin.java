// Stand-in for the Bukkit/Spigot server API: the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    private String name;
    private File dataFolder;
    private URLClassLoader loader;
    private boolean enabled;

    /** Called by the server once the plug-in is created. */
    public final void init(String name, File dataFolder, URLClassLoader loader) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.loader = loader;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Calls onEnable or onDisable when the state changes. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** Copies a resource out of the plug-in's own jar into its data folder. */
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        if (out.exists() && !replace) {
            return;
        }
        out.getParentFile().mkdirs();
        try (InputStream in = loader.findResource(resourcePath).openStream()) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The command with this name if this plug-in's plugin.yml declares it, else null. */
    public PluginCommand getCommand(String name) {
        PluginCommand command = getServer().getPluginManager().commands.get(name.toLowerCase());
        return command != null && command.getPlugin() == this ? command : null;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }
}
