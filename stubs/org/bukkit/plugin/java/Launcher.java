// Stand-in for the server's start: enables plugin.yml's main class, disables it on "stop".
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;

import org.bukkit.Bukkit;

public class Launcher {

    public static void main(String[] playerNames) throws Exception {
        Properties props = new Properties();
        if (new File("server.properties").exists()) props.load(new FileReader("server.properties"));
        Bukkit.motd = props.getProperty("motd", "A Minecraft Server");
        Bukkit.maxPlayers = Integer.parseInt(props.getProperty("max-players", "20"));
        Bukkit.onlinePlayers = List.of(playerNames);
        Class<?> main = Class.forName((String) JavaPlugin.description().get("main"));
        JavaPlugin plugin = (JavaPlugin) main.getConstructor().newInstance();
        plugin.onEnable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine() && !in.nextLine().trim().equals("stop")) {}
        plugin.onDisable();
        // Idle pool threads would keep the JVM up another minute.
        System.exit(0);
    }
}
