// Stand-in for the Bukkit/Spigot server API: an online player; what it receives is printed as "[name] text".
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    /** Explicit grants (true) and denials (false), by lower-case permission name. */
    public final Map<String, Boolean> permissions = new HashMap<>();

    public Player(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    /** Derived from the name as an offline-mode server does, so it is the same after a restart. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean hasPermission(String name) {
        String permission = name.toLowerCase();
        return permissions.getOrDefault(permission, Bukkit.getPluginManager().defaultPermissions.contains(permission));
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        /** Prints the legacy text, then each link as <url | hover text>. */
        public void sendMessage(BaseComponent... components) {
            StringBuilder line = new StringBuilder(BaseComponent.toLegacyText(components));
            for (BaseComponent component : components) {
                links(component, line);
            }
            Player.this.sendMessage(line.toString());
        }

        private void links(BaseComponent component, StringBuilder line) {
            if (component.getClickEvent() != null) {
                Object hover = ((Text) component.getHoverEvent().getContents().get(0)).getValue();
                line.append(" <").append(component.getClickEvent().getValue()).append(" | ")
                        .append(BaseComponent.toLegacyText((BaseComponent[]) hover)).append('>');
            }
            if (component.getExtra() != null) {
                component.getExtra().forEach(extra -> links(extra, line));
            }
        }
    }
}
