// Stand-in for the Bukkit/Spigot server: loads the plug-ins in plugins/, then reads players' chat and commands from standard input.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Console implements CommandSender {
    private static final String LINES = "Lines: join NAME [PERM|-PERM ...], NAME: text, NAME: /cmd args, console: /cmd args, "
            + "tab NAME /cmd args, prefix NAME TEXT, suffix NAME TEXT, stop";
    public static final Console console = new Console();
    /** Online players by name. */
    public static final Map<String, Player> players = new LinkedHashMap<>();
    /** The Vault chat service, registered when the server starts with --vault. */
    public static final Chat vault = new Chat();
    private static final PluginManager pluginManager = Bukkit.getPluginManager();

    public static void main(String[] args) throws Exception {
        File folder = new File("plugins");
        folder.mkdirs();
        start(folder.listFiles((dir, name) -> name.endsWith(".jar")), Arrays.asList(args).contains("--vault"));
        System.out.println(LINES);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            handle(line);
        }
        for (JavaPlugin plugin : pluginManager.plugins.values()) {
            pluginManager.disablePlugin(plugin);
        }
    }

    /** Registers Vault first if asked, then loads the given plug-ins and enables all. */
    public static void start(File[] files, boolean withVault) throws Exception {
        if (withVault) {
            JavaPlugin plugin = new JavaPlugin() {};
            plugin.init("Vault", null, null);
            pluginManager.plugins.put("Vault", plugin);
            Bukkit.getServicesManager().register(Chat.class, vault);
        }
        for (File file : files) {
            pluginManager.loadPlugin(file);
        }
        for (JavaPlugin plugin : pluginManager.plugins.values()) {
            pluginManager.enablePlugin(plugin);
            System.out.println("Enabled " + plugin.getName());
        }
    }

    /** Runs one console line; an exception is printed and the server goes on. */
    public static void handle(String line) {
        try {
            String[] words = line.split(" ", 3);
            int colon = line.indexOf(": ");
            if (words[0].equals("join")) {
                String[] permissions = line.split(" ");
                Player player = new Player(permissions[1]);
                for (int i = 2; i < permissions.length; i++) {
                    player.permissions.put(permissions[i].replaceFirst("^-", "").toLowerCase(), !permissions[i].startsWith("-"));
                }
                players.put(player.getName(), player);
            } else if (words[0].equals("tab")) {
                command(sender(words[1]), words[2].substring(1), true);
            } else if (words[0].equals("prefix") || words[0].equals("suffix")) {
                (words[0].equals("prefix") ? vault.prefixes : vault.suffixes).put(words[1], words[2]);
            } else if (colon > 0) {
                CommandSender sender = sender(line.substring(0, colon));
                String text = line.substring(colon + 2);
                if (text.startsWith("/")) {
                    command(sender, text.substring(1), false);
                } else {
                    AsyncPlayerChatEvent event = new AsyncPlayerChatEvent((Player) sender, text);
                    // The event is fired on the calling thread, while a real server fires
                    // AsyncPlayerChatEvent off the main thread.
                    pluginManager.callEvent(event);
                    if (!event.isCancelled()) {
                        Bukkit.broadcastMessage("<" + ((Player) sender).getDisplayName() + "> " + text);
                    }
                }
            } else {
                System.out.println(LINES);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static CommandSender sender(String name) {
        if (name.equals("console")) {
            return console;
        }
        if (!players.containsKey(name)) {
            throw new IllegalArgumentException(name + " has not joined");
        }
        return players.get(name);
    }

    /** Runs a command line, or prints its completions; a trailing space in a tab line is an empty last arg. */
    private static void command(CommandSender sender, String commandLine, boolean tab) {
        String[] words = commandLine.split(" ", tab ? -1 : 0);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = pluginManager.commands.get(words[0].toLowerCase());
        // A real server finds the command of a disabled plug-in and reports an error instead of
        // calling it unknown.
        if (command == null || !command.getPlugin().isEnabled()) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (tab) {
            System.out.println("[" + sender.getName() + "] tab: " + command.getTabCompleter().onTabComplete(sender, command, words[0], args));
        } else {
            // The return value is ignored and no command permission is checked first; a real
            // server checks the plugin.yml permission before running the executor and prints the
            // usage text when onCommand returns false.
            command.getExecutor().onCommand(sender, command, words[0], args);
        }
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message);
    }
}
