package de.dratanix.chat;

import de.dratanix.chat.file.Ignores;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.io.TempDir;

import server.Console;

/**
 * Starts the stand-in server with etwChat in a temporary folder, once per test class; surefire
 * gives each class a JVM of its own, since Config, Lang and Ignores fix their files when first
 * loaded.
 */
abstract class ServerTest {
    @TempDir
    static Path folder;
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Links the compiled plug-in into plugins/ and starts the server as its main class does; returns what it printed. */
    static String start(boolean vault) throws Exception {
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        Path plugin = Files.createDirectories(folder.resolve("plugins")).resolve("etwChat-classes");
        Files.createSymbolicLink(plugin, Path.of(EtwChat.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        Console.start(new File[]{plugin.toFile()}, vault);
        return run();
    }

    /** Runs console lines as the server's main class does; returns what they printed. */
    static String run(String... lines) {
        for (String line : lines) {
            Console.handle(line);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    /** Disables and enables the plug-in as the server does, with the ignore lists gone from memory. */
    static String reenable() {
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.disablePlugin(EtwChat.plugin);
        Ignores.ignoreData.clear();
        pluginManager.enablePlugin(EtwChat.plugin);
        return run();
    }

    /** Whether a line that receiver got holds text once colour codes are stripped. */
    static boolean says(String printed, String receiver, String text) {
        return printed.lines().anyMatch(line -> line.startsWith("[" + receiver + "] ") && ChatColor.stripColor(line).contains(text));
    }
}
