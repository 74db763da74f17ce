package de.dratanix.chat.file;

import de.dratanix.chat.EtwChat;
import de.dratanix.chat.Log;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import org.bukkit.Bukkit;

/**
 * Maps a player's UUID to the UUIDs whose chat lines that player does not receive. It is stored
 * with Java serialization.
 */
public class Ignores {
	
	// HashMap containing data from File ignores.txt
	public static HashMap<UUID,HashSet<UUID>> ignoreData = new HashMap<UUID,HashSet<UUID>>();
	// ignores.txt file
	private static File file = new File(EtwChat.plugin.getDataFolder().getPath(), "ignores.txt");
	private static ObjectInputStream in;
	private static ObjectOutputStream out;
	
	// loading data from ignores.txt into HashMap
	public static void load() {
		// A freshly created file is empty, so the ObjectInputStream constructor throws
		// EOFException and ignoreData keeps its current contents.
		try {
			// check if File ignores.txt exists
			if(!file.isFile()) file.createNewFile();
			// creating ObjectInputStream for file ignores.txt; the file is closed even when reading fails
			try(FileInputStream fileIn = new FileInputStream(file.getAbsolutePath())) {
				in = new ObjectInputStream(fileIn);
				// storing data in HashMap ignoreData
				ignoreData = (HashMap<UUID,HashSet<UUID>>) in.readObject();
				// closing ObjectInputStream
				in.close();
			}
		// catching EOFException and doing nothing (file is empty, so we just continue with an empty HashMap)
		} catch(EOFException e) {}
		// catching other exceptions, IOException is thrown when IO operations fail, ClassNotFoundException is thrown if file contains unreadable data
		catch(IOException | ClassNotFoundException e) {
			// Any other read failure disables the whole plugin.
			Log.error(e);
			// disabling plugin to stop any further errors
			Bukkit.getPluginManager().disablePlugin(EtwChat.plugin);
		}
	}
	
	// saving data from HashMap into ignores.txt file
	public static void save() {
		// Writes the whole map each time, replacing the file's previous content.
		try {
			// creating ObjectOutputStream to write HashMap ignoreData into File ignores.txt
			out = new ObjectOutputStream(new FileOutputStream(file.getPath()));
			// write data
			out.writeObject(ignoreData);
			// closing ObjectOutputStream
			out.close();
		} catch(IOException e) {Log.error(e);}
	}
}
