// Stand-in for Bukkit's static API, over state the launcher or a test sets.
package org.bukkit;

import java.util.Collection;

public final class Bukkit {

    public static String motd;
    public static Collection<String> onlinePlayers;
    public static int maxPlayers;

    public static String getMotd() {
        return motd;
    }

    public static String getVersion() {
        return "stand-in server";
    }

    public static Collection<String> getOnlinePlayers() {
        return onlinePlayers;
    }

    public static int getMaxPlayers() {
        return maxPlayers;
    }
}
