package de.dratanix.chat.event;

import de.dratanix.chat.URL;
import de.dratanix.chat.Vault;
import de.dratanix.chat.file.Config;
import de.dratanix.chat.file.Ignores;
import de.dratanix.chat.file.Lang;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Cancels every chat event and sends the formatted line itself, so lines sent from here are only
 * the ones built below.
 */
public class ChatEvent implements Listener {
	
	/**
	 * Each code is stripped unless the sender has etwChat.format.<code>. 'r' is not in this list,
	 * so &r is always kept.
	 */
	private char[] formats = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f','l','n','o','m','k'};
	/**
	 * Time in milliseconds of each player's last accepted message. It is only stored after every
	 * check below passes, so refused attempts don't restart the wait. Chat events run on several
	 * threads at once, hence the concurrent map.
	 */
	private static ConcurrentHashMap<Player,Long> lastChat = new ConcurrentHashMap<Player,Long>();
	
	// chat listener (gets called when any player sends a message)
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String msg = e.getMessage();
		
		// canceling event to handle chat manually (needed to add prefix/suffix/url support/ignore function)
		e.setCancelled(true);
		
		// player needs etwChat.chat.send permission to be able to send messages
		if(!p.hasPermission("etwChat.chat.send")) {
			p.sendMessage(Lang.noPermissionChat());
			return;
		}
		
		// player without permission etwChat.mode.exemptdisabled can't send messages if chat is disabled in config
		if(Config.mode.equals("disabled") && !p.hasPermission("etwChat.mode.exemptdisabled")) {
			p.sendMessage(Lang.chatDisabled());
			return;
		}
		
		// player without permission etwChat.mode.exemptslow can't send messages if slowmode is enabled and configured time is not over
		if(Config.mode.equals("slow") && !p.hasPermission("etwChat.mode.exemptslow")) {
			// getSlowTime outputs how much time in seconds the player has to wait
			int timeLeft = getSlowTime(p);
			// Only a positive value blocks. Example: slowmodetime 5 and the last message 2500 ms
			// ago gives 5 - 2500/1000 = 3 (integer division). From 5000 ms on the result is 0 or
			// negative.
			if(timeLeft > 0) {
				p.sendMessage(Lang.slowModeTime(timeLeft));
				return;
			}
		}
		
		// checking for which codes player has permissions and then replace code from message with empty string (only if he doesn't have permission etwChat.format.<code> like etwChat.format.1)
		for(char format : formats) {
			// This has to run before chatFormat, which translates & codes in the message as well
			// as in the format. For example, without etwChat.format.c, "&cHi" and "&CHi" become "Hi".
			if(!p.hasPermission("etwChat.format."+format)) msg = msg.replaceAll("(?i)&"+format, "");
		}
		
		// player without etwChat.chat.read permission still gets his own message
		if(!p.hasPermission("etwChat.chat.read")) p.sendMessage(chatFormat(p, msg));
		
		// creating TextComponent containing message and a hover-text for every url (if present)
		TextComponent tc = URL.urls(chatFormat(p, msg), p);
		
		// storing current time in hashmap for slowmode
		lastChat.put(p, System.currentTimeMillis());
		
		// calling method broadcast to send message to all players with permission etwChat.chat.read
		broadcast(p, tc);
	}
	
	// this method sends the message to all online players who have etwChat.chat.read permission
	private static void broadcast(Player p, TextComponent tc) {
		// for-each online player
		for(Player r : Bukkit.getOnlinePlayers()) {
			// player needs permission etwChat.chat.read to receive message and his ignore hashmap shouldn't contain UUID of sender
			if(!r.hasPermission("etwChat.chat.read") || Ignores.ignoreData.getOrDefault(r.getUniqueId(), new HashSet<>()).contains(p.getUniqueId())) continue;
			// because "tc" is a TextComponent, we send message using "spigot().sendMessage()"
			r.spigot().sendMessage(tc);
		}
	}
	
	// this method replaces prefix, suffix, player name and message in given format and translates color codes
	public static String chatFormat(Player p, String msg) {
		// getting the players prefix and suffix by calling Vault-method
		String prefix, suffix;
		prefix = Vault.prefix(p);
		suffix = Vault.suffix(p);
		// replacing prefix, suffix, player name and message in given format, calling "translateAlternateColorCodes" to translate color codes
		return ChatColor.translateAlternateColorCodes('&', Config.format.replace("%player%", p.getDisplayName())
		.replace("%msg%", msg).replace("%prefix%", prefix).replace("%suffix%", suffix));
	}
	
	// this method outputs how much time in seconds the player has to wait
	private static int getSlowTime(Player p) {
		// returning 0 if player hasn't sent a message yet
		if(!lastChat.containsKey(p)) return 0;
		// print remaining time to console
		System.out.println(Config.slowmodetime - Math.toIntExact(System.currentTimeMillis() - lastChat.get(p)) / 1000);
		// returning configured time minus time since he last sent a message
		return Config.slowmodetime - Math.toIntExact(System.currentTimeMillis() - lastChat.get(p)) / 1000;
	}
}
