/*
 * Shows or switches the server-wide chat mode held in Config.mode, and tab-completes the three
 * mode names for the first argument.
 */
package de.dratanix.chat.command;

import de.dratanix.chat.TabCompleter;
import de.dratanix.chat.file.Config;
import de.dratanix.chat.file.Lang;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;

public class Chat implements CommandExecutor, TabExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission("etwChat.mode")) {
            sender.sendMessage(Lang.noPermissionCmd());
            return true;
        }

        // No arguments reports the current mode; one recognised word switches it; every other
        // count or word falls through to the usage line.
        if (args.length == 0) {
            sender.sendMessage(Lang.chatModeInfo(Config.mode));
            return true;
        } else if (args.length == 1) {
            String arg = args[0].toLowerCase();
            if (Arrays.asList("normal", "slow", "disabled").contains(arg)) {
                // The announcement is built before the field changes, so Lang receives the new
                // mode as an argument rather than reading Config.mode.
                Bukkit.broadcastMessage(Lang.chatModeChanged(sender, arg));
                Config.mode = arg;
                return true;
            }
        }
        sender.sendMessage("Usage: §e/§lchat §a[§lnormal§a/§lslow§a/§ldisabled§a]");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        TabCompleter tabCompleter = new TabCompleter();
        // TabCompleter matches by case-insensitive prefix, so typing "S" offers only "slow".
        tabCompleter.setArgs(0, new String[]{"normal", "disabled", "slow"});
        return tabCompleter.get(args);
    }
}
