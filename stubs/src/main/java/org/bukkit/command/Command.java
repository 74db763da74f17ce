// Stand-in for the Bukkit/Spigot server API: a command handed to executors.
package org.bukkit.command;

public abstract class Command {
}
