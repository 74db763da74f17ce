package de.dratanix.chat;

import de.dratanix.chat.file.Lang;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class URL {
    /**
     * Creates a TextComponent with clickable URLs.
     * @param msg The message to process.
     * @param p The player sending the msg.
     * @return Player/console chat message.
     */
    public static TextComponent urls(String msg, Player p) {
        // Splits on single spaces, so repeated spaces give empty elements. Every element is
        // re-added with a trailing space, so the result always ends in one.
        String[] elements = msg.split(" ");
        TextComponent result = new TextComponent();

        for (String element : elements) {
            if (isUrl(element)) {
                if (p.hasPermission("etwChat.url")) {
                    TextComponent url = new TextComponent();
                    String address = ChatColor.stripColor(element);
                    url.setText(element);
                    url.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "http://" + address));
                    System.out.println("http://" + element);
                    url.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Lang.urlHover(address)).create()));
                    result.addExtra(url);
                    result.addExtra(" ");
                } else {
                    // Without etwChat.url, each URL-like word is replaced by the hidden text.
                    result.addExtra(Lang.urlHidden() + " ");
                }
            } else {
                result.addExtra(element + " ");
            }
        }

        return result;
    }

    /**
     * Checks if the provided element is an URL.
     * @param element Element to check.
     * @return Boolean.
     */
    private static boolean isUrl(String element) {
        // Any word with an interior dot counts, e.g. "example.com" but not "end." or ".x". The
        // contains check runs first, so charAt(0) never sees an empty string.
        if (!element.contains(".") || element.endsWith(".") || element.charAt(0) == '.') {
            return false;
        }
        return true;
    }
}
