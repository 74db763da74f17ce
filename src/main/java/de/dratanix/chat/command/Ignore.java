/*
 * Toggles whether one player ignores another: after checking sender and target, it adds or removes
 * the target's UUID in the sender's set in Ignores.ignoreData, keyed by the sender's UUID. Tab
 * completion offers online players, other than the sender, who lack the exempt permission.
 */
package de.dratanix.chat.command;

import de.dratanix.chat.TabCompleter;
import de.dratanix.chat.file.Ignores;
import de.dratanix.chat.file.Lang;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public class Ignore implements CommandExecutor, TabExecutor {
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        // Only players can hold an ignore list; the console and other senders get the
        // no-permission message.
        if (!(s instanceof Player)) {
            s.sendMessage(Lang.noPermissionCmd());
            return true;
        }
        Player p = (Player) s;

        if (!p.hasPermission("etwChat.ignore")) {
            p.sendMessage(Lang.noPermissionCmd());
            return true;
        }
        if (args.length != 1) {
            p.sendMessage("Usage: §e/§lignore §b<§lplayer§b>");
            return true;
        }

        Player t = Bukkit.getPlayer(args[0]);
        if (t == null) {
            p.sendMessage(Lang.playerNotFound(args[0]));
            return true;
        }
        if (t == p) {
            p.sendMessage(Lang.cantIgnoreSelf());
            return true;
        }
        if (t.hasPermission("etwChat.ignore.exempt")) {
            p.sendMessage(Lang.ignoreExempt(t));
            return true;
        }

        // getOrDefault hands back a fresh set when the sender has no entry yet; that set is not in
        // the map, so the put below is what stores it. Running the command twice for one target
        // adds then removes it, leaving an empty set stored.
        HashSet<UUID> ignores = Ignores.ignoreData.getOrDefault(p.getUniqueId(), new HashSet<>());
        if (ignores.contains(t.getUniqueId())) {
            p.sendMessage(Lang.noLongerIgnoring(t));
            ignores.remove(t.getUniqueId());
        } else {
            p.sendMessage(Lang.nowIgnoring(t));
            ignores.add(t.getUniqueId());
        }
        Ignores.ignoreData.put(p.getUniqueId(), ignores);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        TabCompleter tabCompleter = new TabCompleter();
        tabCompleter.setIgnorePlayers(0, (Player) sender);
        return tabCompleter.get(args);
    }
}
