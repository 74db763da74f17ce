// Stand-in for the Bukkit/Spigot server API: loads, enables and disables plug-ins and hands events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private record Handler(JavaPlugin plugin, Listener listener, Method method) {}

    private final List<Handler> handlers = new ArrayList<>();
    /** Loaded plug-ins by name. */
    public final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    /** Commands declared in plugin.yml files, by lower-case name. */
    public final Map<String, PluginCommand> commands = new HashMap<>();
    /** Permissions that a plugin.yml declares with default: true, in lower case. */
    public final Set<String> defaultPermissions = new HashSet<>();

    /**
     * Reads plugin.yml from a plug-in jar (or classes folder) and creates its main class in a class
     * loader of its own. The data folder is named after the plug-in, beside the file.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(name, new File(file.getParentFile(), name), loader);
        for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(command.toLowerCase(), new PluginCommand(plugin));
        }
        ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of())).forEach((permission, entry) -> {
            if (Boolean.TRUE.equals(entry.get("default"))) {
                defaultPermissions.add(permission.toLowerCase());
            }
        });
        plugins.put(name, plugin);
        return plugin;
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(true);
    }

    /** Calls onDisable; the plug-in's listeners are dropped and its commands answer no more. */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(false);
        handlers.removeIf(handler -> handler.plugin() == plugin);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    public void callEvent(Object event) throws ReflectiveOperationException {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                handler.method().invoke(handler.listener(), event);
            }
        }
    }
}
