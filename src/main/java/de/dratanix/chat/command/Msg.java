/*
 * Runs /msg: a player holding etwChat.msg sends a private line to another online player who also
 * holds it, and both get the same component from Lang.msg. Refusals (non-player sender, missing
 * permission, too few arguments, unknown target, self, target without permission) each answer the
 * sender and stop. Tab completion is handed to a fresh TabCompleter.
 */
package de.dratanix.chat.command;

import de.dratanix.chat.TabCompleter;
import de.dratanix.chat.file.Lang;

import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public class Msg implements CommandExecutor, TabExecutor {
    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        // Console and other non-player senders get the no-permission text, not a usage line.
        if (!(s instanceof Player)) {
            s.sendMessage(Lang.noPermissionCmd());
            return true;
        }
        Player p = (Player) s;

        if (!p.hasPermission("etwChat.msg")) {
            p.sendMessage(Lang.noPermissionCmd());
            return true;
        }
        // The usage check comes before the target lookup, so "/msg rex" with no message gets usage
        // even when rex exists.
        if (args.length < 2) {
            p.sendMessage("Usage: §e/§l" + label + " §b<§lplayer§b> §a<§lmessage§a>");
            return true;
        }

        // Bukkit may resolve a partial name to an online player, so args[0] need not be the exact
        // name; null means no match.
        Player t = Bukkit.getPlayer(args[0]);
        if (t == null) {
            p.sendMessage(Lang.playerNotFound(args[0]));
            return true;
        }
        if (t == p) {
            p.sendMessage(Lang.cantMsgSelf());
            return true;
        }
        // The target needs the same permission as the sender, so a player denied etwChat.msg can
        // neither send nor receive.
        if (!t.hasPermission("etwChat.msg")) {
            p.sendMessage(Lang.targetCantReceive(t));
            return true;
        }

        // Everything after the target name, joined with single spaces.
        TextComponent tc = Lang.msg(p, t, String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
        t.spigot().sendMessage(tc);
        // The sender gets the identical component as an echo of what was delivered.
        p.spigot().sendMessage(tc);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        TabCompleter tabCompleter = new TabCompleter();
        // The test expects "/msg t" to offer only players who may receive messages, leaving out
        // the sender.
        tabCompleter.setMsgPlayers(0, (Player) sender);
        return tabCompleter.get(args);
    }
}
