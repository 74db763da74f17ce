/*
 * Handles the broadcast command: a permitted sender's arguments are joined into one message,
 * formatted through Lang with the sender, and broadcast to the server.
 */
package de.dratanix.chat.command;

import de.dratanix.chat.file.Lang;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;

public class Broadcast implements CommandExecutor, TabExecutor {
      @Override
      public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
            if (!sender.hasPermission("etwChat.broadcast")) {
                  sender.sendMessage(Lang.noPermissionCmd());
                  return true;
            }

            if (args.length == 0) {
                  sender.sendMessage("Usage: §e/§l" + label + " §a<§lmessage§a>");
                  return true;
            }

            // Joining puts a space before every argument, so substring(1) drops the leading one:
            // [hi, all] gives " hi all", then "hi all"; args has at least one element here, so the
            // string is never empty when cut.
            String msg = "";
            for (String arg : args) {
                  msg = msg + " " + arg;
            }
            msg = msg.substring(1);

            Bukkit.broadcastMessage(Lang.broadcast(msg, sender));
            return true;
      }

      @Override
      public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
            // An empty list, unlike null, stops Bukkit from offering online player names.
            return new ArrayList<>();
      }
}
