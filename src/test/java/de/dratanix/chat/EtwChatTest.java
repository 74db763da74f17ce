/*
 * Checks etwChat's behaviour on a server without Vault, started once for the whole class. Each
 * test drives the server with console lines through run(), such as "join NAME PERMS", "NAME: text"
 * and "tab NAME /cmd", and checks what each receiver printed through says(). All tests share one
 * enabled plug-in, so each joins players under names no other test uses, and the chat mode is
 * reset after each.
 */
package de.dratanix.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Without Vault. Each test has players of its own; the chat mode is set back to normal after each. */
class EtwChatTest extends ServerTest {
    static String started;

    @BeforeAll
    static void enable() throws Exception {
        // The startup output is kept so a test can check the Vault notice and the enable line
        // after the output buffer has been reset.
        started = start(false);
    }

    @AfterEach
    void normalMode() {
        // The tests share one plug-in instance and JUnit does not run them in source order, so a
        // slow or disabled mode left by one test would silence the chat in the next.
        run("console: /chat normal");
    }

    @Test
    void enableWritesFilesAndRegistersCommandsWithoutVault() {
        assertTrue(Files.isRegularFile(folder.resolve("plugins/etwChat/config.yml")));
        assertTrue(Files.isRegularFile(folder.resolve("plugins/etwChat/lang.yml")));
        for (String command : List.of("broadcast", "broadcastraw", "chat", "ignore", "msg")) {
            // getCommand gives null for a command the plugin.yml does not declare, and a null
            // executor means onEnable never set one.
            assertNotNull(EtwChat.plugin.getCommand(command).getExecutor(), command);
        }
        // The trailing newline pins the notice to the end of its printed line.
        assertTrue(started.contains("[etwChat] Vault is not installed on this server. Player prefixes module disabled.\n"), started);
        assertTrue(started.contains("Enabled etwChat"), started);
    }

    @Test
    void chatReachesReadersInTheConfigFormat() {
        // A leading "-" in a join line stores an explicit denial, so cal lacks etwChat.chat.send.
        String out = run("join amy", "join ben", "join cal -etwChat.chat.send", "amy: hello", "cal: psst");
        assertTrue(says(out, "ben", "amy: hello") && says(out, "amy", "amy: hello"), out);
        assertTrue(says(out, "cal", "You are not allowed to chat."), out);
        // "psst" appears nowhere, not even for cal, so the refused line is cancelled rather than
        // sent.
        assertFalse(out.contains("psst"), out);
    }

    @Test
    void linksNeedEtwChatUrl() {
        // Only dan holds etwChat.url, so his link is made clickable and eve's is replaced.
        String out = run("join dan etwChat.url", "join eve", "dan: visit example.com", "eve: see example.com", "dan: only $5.99");
        // The player prints a clickable part as "<url | hover>" after the text, so this checks the
        // link target and its hover text.
        assertTrue(says(out, "eve", "dan: visit example.com") && says(out, "eve", "<http://example.com | Open example.com>"), out);
        assertTrue(says(out, "eve", "<http://$5.99 | Open $5.99>"), out);
        assertTrue(says(out, "dan", "eve: see [link hidden]"), out);
    }

    @Test
    void slowAndDisabledModes() {
        // Both lines come within the same wait, so the second is refused.
        String out = run("join fio", "console: /chat slow", "fio: one", "fio: two");
        assertTrue(says(out, "fio", "CONSOLE set the chat mode to slow."), out);
        assertTrue(says(out, "fio", "fio: one") && says(out, "fio", "Slow mode: wait 5 seconds."), out);
        assertFalse(out.contains("two"), out);
        out = run("console: /chat disabled", "fio: three");
        assertTrue(says(out, "fio", "The chat is disabled."), out);
        assertFalse(out.contains("three"), out);
    }

    @Test
    void broadcastUsesTheTemplate() {
        assertTrue(says(run("join hal", "console: /broadcast hi all"), "hal", "[Broadcast] hi all (CONSOLE)"));
    }

    @Test
    void broadcastRawTranslatesCodesOnly() {
        String out = run("join ian", "console: /broadcastraw &cRed &lbold");
        // This checks out directly instead of says(), which strips colour codes; "&c" and "&l"
        // must arrive as "§c" and "§l".
        assertTrue(out.contains("[ian] §cRed §lbold\n"), out);
    }

    @Test
    void ignoredLinesStayAwayAcrossARestart() {
        String out = run("join jon", "join kim", "jon: /ignore kim", "kim: one");
        assertTrue(says(out, "jon", "You now ignore kim."), out);
        assertTrue(says(out, "kim", "kim: one") && !says(out, "jon", "kim: one"), out);
        // reenable() clears Ignores.ignoreData while the plug-in is disabled, so kim stays hidden
        // only if the plug-in restores the list on enable.
        reenable();
        out = run("kim: two");
        assertTrue(says(out, "kim", "kim: two") && !says(out, "jon", "kim: two"), out);
    }

    @Test
    void msgReachesTargetAndSender() {
        String out = run("join lea", "join max", "lea: /msg max hi there");
        assertTrue(says(out, "max", "[lea -> max] hi there") && says(out, "lea", "[lea -> max] hi there"), out);
    }

    @Test
    void missingConfigKeyRewritesConfig() throws Exception {
        Path config = folder.resolve("plugins/etwChat/config.yml");
        // The file lacks slowmodetime, which the plug-in is expected to report and write back with
        // 5.
        Files.writeString(config, "format: '%msg%'\nslowmode: false\n");
        String out = reenable();
        assertTrue(out.contains("[etwChat] ERROR: Config file couldn't be read! Reparing it now.\n"), out);
        assertTrue(Files.readString(config).contains("slowmodetime: 5"));
    }

    @Test
    void formatCodesNeedTheirPermission() {
        // fay has no format permission and gus holds only etwChat.format.c; "&Cbig" checks that an
        // upper-case code is handled like "&c".
        String out = run("join fay", "join gus etwChat.format.c", "fay: &cfay", "gus: &cgus", "fay: &Cbig");
        // The code is removed entirely for fay: neither "§cfay" nor the raw "&cfay" may appear
        // anywhere.
        assertTrue(says(out, "gus", "fay: fay") && !out.contains("§cfay") && !out.contains("&cfay"), out);
        assertTrue(says(out, "gus", "fay: big") && !out.contains("§cbig"), out);
        assertTrue(out.contains("§cgus"), out);
    }

    @Test
    void exemptPlayersChatInSlowAndDisabledModes() {
        String out = run("join gil etwChat.mode.exemptslow etwChat.mode.exemptdisabled", "console: /chat slow", "gil: one", "gil: two",
                "console: /chat disabled", "gil: three");
        assertTrue(says(out, "gil", "gil: two") && says(out, "gil", "gil: three"), out);
    }

    @Test
    void ignoreTogglesAndRefuses() {
        // The second "/ignore ola" toggles the first off, so ola's next line reaches ned again.
        String out = run("join ned", "join ola", "join pia etwChat.ignore.exempt", "ned: /ignore ola", "ned: /ignore ola", "ola: back",
                "ned: /ignore ned", "ned: /ignore pia", "ned: /ignore nobody");
        assertTrue(says(out, "ned", "You no longer ignore ola.") && says(out, "ned", "ola: back"), out);
        assertTrue(says(out, "ned", "You cannot ignore yourself."), out);
        assertTrue(says(out, "ned", "pia cannot be ignored."), out);
        assertTrue(says(out, "ned", "Player nobody not found."), out);
    }

    @Test
    void msgRefuses() {
        // "/msg rex" has only one argument, so quin gets usage before rex's permission is checked.
        String out = run("join quin", "join rex -etwChat.msg", "quin: /msg quin hi", "quin: /msg rex hi", "quin: /msg rex");
        assertTrue(says(out, "quin", "You cannot message yourself."), out);
        assertTrue(says(out, "quin", "rex cannot receive messages."), out);
        assertTrue(says(out, "quin", "Usage: /msg <player> <message>"), out);
        assertFalse(says(out, "rex", "hi"), out);
    }

    @Test
    void usageAndPermissionAnswers() {
        String out = run("join sam", "sam: /chat", "sam: /broadcast hi", "sam: /broadcastraw hi");
        // Exactly three refusals, one for each command, because sam has no extra permissions.
        assertEquals(3, out.lines().filter(line -> says(line, "sam", "You are not allowed to use this command.")).count(), out);
        // The console holds every permission; "/chat" with no argument reports the mode and two
        // arguments give usage.
        out = run("console: /chat", "console: /chat normal now", "console: /broadcast", "console: /broadcastraw");
        assertTrue(says(out, "CONSOLE", "The chat mode is normal."), out);
        assertTrue(says(out, "CONSOLE", "Usage: /chat [normal/slow/disabled]"), out);
        assertTrue(says(out, "CONSOLE", "Usage: /broadcast <message>") && says(out, "CONSOLE", "Usage: /broadcastraw <message>"), out);
    }

    @Test
    void tabCompletion() {
        // tia, tom and tod all start with "t"; the sender is never offered, tom is exempt from
        // ignoring and tod may not receive messages, so /ignore gives [tod] and /msg gives [tom].
        String out = run("join tia", "join tom etwChat.ignore.exempt", "join tod -etwChat.msg", "tab tia /chat s", "tab tia /ignore t",
                "tab tia /msg t");
        // assertEquals on the whole output also proves nothing else was printed.
        assertEquals("[tia] tab: [slow]\n[tia] tab: [tod]\n[tia] tab: [tom]\n", out);
    }
}
