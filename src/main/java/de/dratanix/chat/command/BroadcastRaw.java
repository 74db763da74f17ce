/*
 * Handles the raw broadcast command: under its own permission, the joined arguments are broadcast
 * with no Lang template or sender name, with ampersand colour codes turned into Minecraft
 * formatting codes.
 */
package de.dratanix.chat.command;

import de.dratanix.chat.file.Lang;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;

public class BroadcastRaw implements CommandExecutor, TabExecutor {
      @Override
      public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
            if (!sender.hasPermission("etwChat.broadcast.raw")) {
                  sender.sendMessage(Lang.noPermissionCmd());
                  return true;
            }

            if (args.length == 0) {
                  sender.sendMessage("Usage: §e/§l" + label + " §a<§lmessage§a>");
                  return true;
            }

            String msg = "";
            for (String arg : args) {
                  msg = msg + " " + arg;
            }
            msg = msg.substring(1);

            // For example "&aHi" becomes green "Hi"; an ampersand not followed by a valid code
            // character stays as typed.
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', msg));
            return true;
      }

      @Override
      public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
            // The empty list suppresses player-name completion for the message text.
            return new ArrayList<>();
      }
}
