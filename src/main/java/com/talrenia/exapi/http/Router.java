/*
 * Handles each request by first checking a bearer token against the configured api-key. It then
 * answers /server with config-selected server facts as JSON, or returns a JSON error, always
 * through send.
 */
package com.talrenia.exapi.http;

import com.talrenia.exapi.ExAPI;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;

public class Router implements HttpHandler {

    private final ExAPI plugin;
    private final Gson gson = new Gson();

    public Router(ExAPI plugin) {
        this.plugin = plugin;
    }

    @Override
    public void handle(HttpExchange ex) {
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String key = plugin.getConfig().getString("api-key");

            // The comparison is exact and case-sensitive, so "bearer x" or extra whitespace gets a
            // 401.
            if (auth == null || !auth.equals("Bearer " + key)) {
                send(ex, 401, Map.of("error", "Unauthorized"));
                return;
            }

            String path = ex.getRequestURI().getPath();

            // A disabled endpoint falls through to the 404 below, with no distinct status.
            if (path.equals("/server") && plugin.getConfig().getBoolean("endpoints.server")) {

                Map<String,Object> m = new HashMap<>();

                // Each field appears only when its flag is true. With every flag off or missing,
                // the response is an empty JSON object {}.
                if (plugin.getConfig().getBoolean("data.server.motd"))
                    m.put("motd", Bukkit.getMotd());

                if (plugin.getConfig().getBoolean("data.server.version"))
                    m.put("version", Bukkit.getVersion());

                if (plugin.getConfig().getBoolean("data.server.onlinePlayers"))
                    m.put("onlinePlayers", Bukkit.getOnlinePlayers().size());

                if (plugin.getConfig().getBoolean("data.server.maxPlayers"))
                    m.put("maxPlayers", Bukkit.getMaxPlayers());

                send(ex, 200, m);
                return;
            }

            send(ex, 404, Map.of("error", "Unknown endpoint"));

        } catch (Exception e) {
            // If send itself throws, for example because headers were already sent, the exchange
            // is simply closed.
            try { send(ex, 500, Map.of("error", "Internal error")); } catch (Exception ignored) { ex.close(); }
        }
    }

    private void send(HttpExchange ex, int code, Object obj) throws Exception {
        byte[] data = gson.toJson(obj).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        // The length is the UTF-8 byte count rather than the character count, so non-ASCII text
        // such as a MOTD is framed correctly.
        ex.sendResponseHeaders(code, data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }
}
