// Stand-in for the Bukkit/Spigot server API: an executor that also completes.
package org.bukkit.command;

public interface TabExecutor extends CommandExecutor, TabCompleter {
}
