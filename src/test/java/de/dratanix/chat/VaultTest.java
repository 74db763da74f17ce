/*
 * Runs the plug-in with Vault's chat service present, checking that a prefix and a suffix frame
 * the sender's name, then that re-enabling without a chat provider falls back to plain names.
 */
package de.dratanix.chat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class VaultTest extends ServerTest {
    @Test
    void prefixAndSuffixStandInTheLine() throws Exception {
        start(true);
        // The console line splits into at most three parts on single spaces, so "suffix vic  *"
        // stores " *" with its leading space.
        String out = run("prefix vic &c[Admin] ", "suffix vic  *", "join vic", "join wes", "vic: hi");
        assertTrue(says(out, "wes", "[Admin] vic *: hi"), out);
        // Vault without a chat service: the plug-in still enables, without prefixes.
        Bukkit.getServicesManager().register(Chat.class, null);
        reenable();
        out = run("vic: bye");
        assertTrue(says(out, "wes", "vic: bye"), out);
    }
}
