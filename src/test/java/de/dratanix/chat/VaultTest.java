package de.dratanix.chat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VaultTest extends ServerTest {
    @Test
    void prefixAndSuffixStandInTheLine() throws Exception {
        start(true);
        String out = run("prefix vic &c[Admin] ", "suffix vic  *", "join vic", "join wes", "vic: hi");
        assertTrue(says(out, "wes", "[Admin] vic *: hi"), out);
    }
}
