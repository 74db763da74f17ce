// Stand-in for the Bukkit/Spigot server API: a flat YAML configuration read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {
    private Map<?, ?> values = new HashMap<>();

    public void load(File file) throws IOException, InvalidConfigurationException {
        try (InputStream in = new FileInputStream(file)) {
            Object loaded = new Yaml().load(in);
            values = loaded == null ? new HashMap<>() : (Map<?, ?>) loaded;
        } catch (YAMLException | ClassCastException e) {
            throw new InvalidConfigurationException("Invalid YAML in " + file, e);
        }
    }

    public boolean contains(String path) {
        // Only top-level keys are found here; Bukkit's YamlConfiguration also follows dotted paths
        // into nested sections.
        return values.containsKey(path);
    }

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return values.get(path) instanceof Boolean b && b;
    }

    public int getInt(String path) {
        return values.get(path) instanceof Number n ? n.intValue() : 0;
    }
}
