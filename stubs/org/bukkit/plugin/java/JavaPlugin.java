// Stand-in for Bukkit's JavaPlugin: config.yml copied once to plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private final Path configFile = Path.of("plugins", (String) description().get("name"), "config.yml");
    private FileConfiguration config;

    static Map<String, Object> description() {
        return new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
    }

    public void onEnable() {}

    public void onDisable() {}

    public void saveDefaultConfig() {
        try {
            Files.createDirectories(configFile.getParent());
            if (!Files.exists(configFile)) Files.copy(getClass().getResourceAsStream("/config.yml"), configFile);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public FileConfiguration getConfig() {
        try {
            // Missing keys get no fallback here, unlike Bukkit, which defaults them from the jar's
            // config.yml.
            if (config == null) config = new FileConfiguration(new Yaml().load(Files.readString(configFile)));
            return config;
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getName());
    }
}
