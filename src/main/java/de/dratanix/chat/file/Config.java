package de.dratanix.chat.file;

import de.dratanix.chat.EtwChat;
import de.dratanix.chat.Log;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {
	
	// file config.yml
	private static File file = new File(EtwChat.plugin.getDataFolder(), "config.yml");
	// loading file into YamlConfiguration
	private static YamlConfiguration config = new YamlConfiguration();
	// all values written into config.yml
	private static String[] values = {"format","slowmode","slowmodetime"};
	// values to load from config file
	public static String format;
	/**
	 * load only ever sets "slow" or "normal"; any slowmode value other than true counts as normal.
	 */
	public static String mode;
	/**
	 * Wait in seconds between messages in slow mode.
	 */
	public static int slowmodetime;
	
	public static void load() {
		// check if file exists if not call method generateFile()
		if(!file.isFile()) generateFile();
		// tries to load file into YamlConfiguration
		try {
			config.load(file);
		} catch(IOException | InvalidConfigurationException e) {Log.error(e);}
		
		// checking if file contains all values
		for(String value : values) {
			if(!config.contains(value)) {
				// file does not contain one or more values, so we log an error, generate a new file and reload the resource
				Log.configLoadError();
				// saveResource with replace set to true overwrites the existing file, so custom
				// values are lost. load then rereads the fresh copy, and break skips the remaining
				// keys.
				generateFile();
				load();
				break;
			}
		}
		// getting particular values from YamlConfiguration
		format = config.getString("format");
		if(config.getBoolean("slowmode")) mode = "slow"; else mode = "normal";
		slowmodetime = config.getInt("slowmodetime");
	}
	
	// method generateFile to create new file using default
	private static void generateFile() {
		// Spigot method to save default file or default resource
		EtwChat.plugin.saveResource("config.yml", true);
	}
}
