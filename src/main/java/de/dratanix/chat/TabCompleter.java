package de.dratanix.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TabCompleter {
    /**
     * Candidates keyed by zero-based argument index. Setting a position again replaces its array.
     */
    HashMap<Integer, String[]> values = new HashMap<>();

    /**
     * Sets possible completions for the given arg.
     * @param position The zero-based index of the arg.
     * @param values What should be completable. Must be an array of String.
     */
    public void setArgs(int position, String[] values) {
        this.values.put(position, values);
    }

    /**
     * Sets possible completions for the given arg. Only players which can be ignored will be shown.
     * @param position The zero-based index of the arg.
     */
    public void setIgnorePlayers(int position, Player sender) {
        // Leaves out the sender and players with etwChat.ignore.exempt, the same players /ignore
        // refuses.
        List<String> l = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (sender != p && !p.hasPermission("etwChat.ignore.exempt")) {
                l.add(p.getDisplayName());
            }
        }

        values.put(position, l.toArray(new String[l.size()]));
    }

    /**
     * Sets possible completions for the given arg. Only players which can be messaged will be shown.
     * @param position The zero-based index of the arg.
     */
    public void setMsgPlayers(int position, Player sender) {
        List<String> l = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (sender != p && p.hasPermission("etwChat.msg")) {
                l.add(p.getDisplayName());
            }
        }

        values.put(position, l.toArray(new String[l.size()]));
    }

    /**
     * Gets all available tab completions for the current arg.
     * @param args The current Bukkit args array.
     * @return List of available tab completions.
     */
    public List<String> get(String[] args) {
        List<String> result = new ArrayList<>();
        // Only the argument being typed is completed; e.g. args {"slow", "n"} gives pos 1. An
        // empty args array gives pos -1, which has no entry, so the result is empty.
        int pos = args.length - 1;

        if (!values.containsKey(pos)) {
            return new ArrayList<>();
        }

        for (String value : values.get(pos)) {
            // Case-insensitive prefix match. An empty current argument matches every candidate,
            // kept in stored order.
            if (value.toLowerCase().startsWith(args[pos].toLowerCase())) {
                result.add(value);
            }
        }

        return result;
    }
}
