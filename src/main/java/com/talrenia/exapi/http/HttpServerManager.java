/*
 * Runs an embedded JDK HTTP server whose bind address and port come from the plugin config. The
 * "/" context matches every path, so one Router gets every request.
 */
package com.talrenia.exapi.http;

import com.talrenia.exapi.ExAPI;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public class HttpServerManager {

    private final ExAPI plugin;
    private HttpServer server;

    public HttpServerManager(ExAPI plugin) {
        this.plugin = plugin;
    }

    public void start() {
        try {
            String bind = plugin.getConfig().getString("bind-address");
            int port = plugin.getConfig().getInt("port");

            // A backlog of 0 lets the system choose its default queue length.
            server = HttpServer.create(new InetSocketAddress(bind, port), 0);
            server.setExecutor(Executors.newCachedThreadPool());
            server.createContext("/", new Router(plugin));

            server.start();
            plugin.getLogger().info("ExAPI HTTP running on " + bind + ":" + port);

        } catch (Exception e) {
            // Failure is only logged. If creation failed, server stays null and stop() does
            // nothing.
            plugin.getLogger().severe("HTTP start failed: " + e.getMessage());
        }
    }

    public void stop() {
        if (server != null) server.stop(0);
    }
}
