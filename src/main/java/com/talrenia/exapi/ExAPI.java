/*
 * Plugin lifecycle: enabling writes the default config before starting the HTTP server that reads
 * it, and disabling stops that server.
 */
package com.talrenia.exapi;

import com.talrenia.exapi.http.HttpServerManager;

import org.bukkit.plugin.java.JavaPlugin;

public class ExAPI extends JavaPlugin {

    private HttpServerManager server;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        server = new HttpServerManager(this);
        server.start();
    }

    @Override
    public void onDisable() {
        if (server != null) server.stop();
    }
}
