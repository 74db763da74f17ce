/*
 * Writes plugin status and error notices to standard output, each prefixed with the plugin tag.
 */
package de.dratanix.chat;

public class Log {
    private static void print(String string) {
        System.out.println("[etwChat] " + string);
    }

    public static void configLoadError() {
        print("ERROR: Config file couldn't be read! Reparing it now.");
    }

    public static void ignoreLoadError() {
        print("ERROR: Ignore database couldn't be read! Reparing it now.");
    }

    public static void noVault() {
        print("Vault is not installed on this server. Player prefixes module disabled.");
    }

    /**
     * The notice goes to standard output but printStackTrace writes the trace to standard error,
     * so the two can appear apart.
     */
    public static void error(Exception e) {
        print("ERROR: An unknown error occurred! Please open a ticket at https://issues.example/chat including the following error stack:");
        e.printStackTrace();
    }
}
