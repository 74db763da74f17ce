package de.dratanix.chat.file;

import de.dratanix.chat.EtwChat;
import de.dratanix.chat.Log;
import de.dratanix.chat.URL;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Messages from lang.yml. format() puts PREFIX in front and formatR() does not. Both append &r and
 * translate & codes before any placeholder is filled in.
 */
public class Lang {
	
	// file lang.yml
	private static File file = new File(EtwChat.plugin.getDataFolder(), "lang.yml");
	// loading file into YamlConfiguration
	private static YamlConfiguration lang = new YamlConfiguration();
	// all values written into lang.yml
	private static String[] values = {"PREFIX","NO_PERMISSION_CHAT","URL_HIDDEN","URL_HOVER","MODE_NORMAL","MODE_SLOW","MODE_DISABLED","CHAT_MODE_CHANGED","CHAT_MODE_INFO","CHAT_DISABLED",
			"SLOW_MODE_TIME","CANT_IGNORE_SELF","IGNORE_EXEMPT","NOW_IGNORING","NO_LONGER_IGNORING","MSG","CANT_MSG_SELF","TARGET_CANT_RECEIVE"};
	
	/**
	 * Only the keys in values are checked. PLAYER_NOT_FOUND, NO_PERMISSION_CMD and BROADCAST are
	 * read without that check.
	 */
	public static void load() {
		// check if file exists if not call method generateFile()
		if(!file.isFile()) generateFile();
		// tries to load file into YamlConfiguration
		try {
			lang.load(file);
		} catch(IOException | InvalidConfigurationException e) {Log.error(e);}
		
		// checking if file contains all values
		for(String value : values) {
			// A missing key overwrites lang.yml with the bundled default, discarding custom text,
			// and then reloads it.
			if(!lang.contains(value)) {
				// file does not contain one or more values, so we log an error, generate a new file and reload the resource
				Log.configLoadError();
				generateFile();
				load();
				break;
			}
		}
	}
	
	// String to use in place of hidden urls (without prefix)
	public static String urlHidden() {
		// No prefix, because this text is placed inside another chat line.
		return formatR("URL_HIDDEN");
	}
	
	// /ignore <player>
	// String to use when player tries to ignore himself
	public static String cantIgnoreSelf() {
		return format("CANT_IGNORE_SELF");
	}
	// String to use when target can't be ignored
	public static String ignoreExempt(Player target) {
		// The display name is inserted after color translation, so & codes in it are not
		// translated.
		return format("IGNORE_EXEMPT").replaceAll("%target%", target.getDisplayName());
	}
	// String to use when target can't be resolved to a player
	public static String playerNotFound(String target) {
		return format("PLAYER_NOT_FOUND").replace("%target%", target);
	}
	// String to use when player starts ignoring target
	public static String nowIgnoring(Player target) {
		return format("NOW_IGNORING").replaceAll("%target%", target.getDisplayName());
	}
	// String to use when player stops ignoring target
	public static String noLongerIgnoring(Player target) {
		return format("NO_LONGER_IGNORING").replaceAll("%target%", target.getDisplayName());
	}
	
	// /msg <player> <message>
	// String to use in format for private messages
	// url support using method "urls"
	public static TextComponent msg(Player sender, Player target, String msg) {
		// returning TextComponent created by method URL.urls
		String s = formatR("MSG").replaceAll("%target%", target.getDisplayName()).replaceAll("%sender%", sender.getDisplayName()).replace("%msg%", msg);
		// The message text is also inserted after translation, so its & codes stay as typed.
		// URL.urls then builds the component from the finished string.
		return URL.urls(s, sender);
	}
	
	public static String cantMsgSelf() {
		return format("CANT_MSG_SELF");
	}
	
	public static String targetCantReceive(Player target) {
		return format("TARGET_CANT_RECEIVE").replaceAll("%target%", target.getDisplayName());
	}
	
	// hover text shown for an url (without prefix)
	public static String urlHover(String url) {
		return formatR("URL_HOVER").replace("%url%", url);
	}
	
	// String to use when player doesn't have permission etwChat.chat.send
	// gets called when player tries to send a message
	public static String noPermissionChat() {
		return format("NO_PERMISSION_CHAT");
	}
	
	// String to use when chat is completely disabled and player doesn't have etwChat.mode.exemptdisabled
	public static String chatDisabled() {
		return format("CHAT_DISABLED");
	}
	
	// String to use when the chat mode gets changed
	public static String chatModeChanged(CommandSender sender, String mode) {
		// The mode name selects a key, e.g. "slow" becomes MODE_SLOW. formatR keeps the nested
		// text from getting a second PREFIX. Only MODE_NORMAL, MODE_SLOW and MODE_DISABLED are
		// checked at load.
		return format("CHAT_MODE_CHANGED").replaceAll("%mode%", formatR("MODE_"+mode.toUpperCase())).replaceAll("%sender%", sender.getName());
	}
	
	// String to use to give player info about chat mode
	public static String chatModeInfo(String mode) {
		return format("CHAT_MODE_INFO").replaceAll("%mode%", formatR("MODE_"+mode.toUpperCase()));
	}
	
	// String to use when slowmode is enabled and time is not over
	public static String slowModeTime(int time) {
		// time is the whole number of seconds left from the slow mode check.
		return format("SLOW_MODE_TIME").replaceAll("%time%", Integer.toString(time));
	}
	
	// String to use when player executes a command but doesn't have permission for it
	public static String noPermissionCmd() {
		return format("NO_PERMISSION_CMD");
	}
	
	// String to use to format broadcasted messages
	public static String broadcast(String msg, CommandSender sender) {
		// No prefix here. The message is inserted after translation, so its & codes stay as typed.
		return formatR("BROADCAST").replace("%msg%", msg).replaceAll("%sender%", sender.getName());
	}
	
	// method generateFile to create new file using default
	private static void generateFile() {
		// Spigot method to save default file or default resource
		EtwChat.plugin.saveResource("lang.yml", true);
	}
	
	// prefix + part of file getting formatted
	// this method formats the string from lang.yml applying prefixes and translates color codes
	private static String format(String path) {
		// adds prefix at beginning and reset at end of string which we are going to format
		String s = lang.getString("PREFIX") + lang.getString(path) + "&r";
		// returns formatted String (translated color codes)
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
	// part of file getting formatted
	// this method formats the string from lang.yml applying no prefixes and translates color codes
	private static String formatR(String path) {
		// adds reset at end of string
		String s = lang.getString(path) + "&r";
		// returns formatted String (translated color codes)
		return ChatColor.translateAlternateColorCodes('&', s);
	}
}
