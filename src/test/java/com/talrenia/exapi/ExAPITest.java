/*
 * Starts ExAPI against a generated config.yml on a free local port and checks its HTTP replies
 * with the JDK client. Each test calls enable, which writes the config and runs onEnable, then
 * sends requests through get. The @After hook disables the plugin instance the field holds last.
 */
package com.talrenia.exapi;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.After;
import org.junit.Test;

public class ExAPITest {

    private ExAPI plugin;
    private int port;

    private void enable(boolean endpoint, boolean data) throws Exception {
        // Binding port 0 lets the OS pick a free port, and the socket closes at once so the plugin
        // can bind it.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        Path dir = Files.createDirectories(Path.of("plugins/ExAPI"));
        // Flow-style YAML, where %3$b reuses the data flag for all four server fields, so
        // enable(true, false) turns every field off.
        Files.writeString(dir.resolve("config.yml"), ("{bind-address: 127.0.0.1, port: %d, api-key: k, endpoints: "
                + "{server: %b}, data: {server: {motd: %3$b, version: %3$b, onlinePlayers: %3$b, maxPlayers: %3$b}}}")
                .formatted(port, endpoint, data));
        plugin = new ExAPI();
        plugin.onEnable();
    }

    private HttpResponse<String> get(String path, String... auth) throws Exception {
        var request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path));
        for (String value : auth) request.header("Authorization", value);
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @After
    public void disable() {
        plugin.onDisable();
    }

    @Test
    public void serverAnswersFlaggedFields() throws Exception {
        Bukkit.motd = "Hi";
        Bukkit.maxPlayers = 5;
        Bukkit.onlinePlayers = List.of("a", "b");
        enable(true, true);
        var response = get("/server", "Bearer k");
        assertEquals(200, response.statusCode());
        assertEquals(JsonParser.parseString("{motd: Hi, version: 'stand-in server', onlinePlayers: 2, maxPlayers: 5}"),
                JsonParser.parseString(response.body()));
        // Re-enabling assigns a new instance to plugin, so the first must be disabled here because
        // @After only reaches the second.
        plugin.onDisable();
        enable(true, false);
        assertEquals("{}", get("/server", "Bearer k").body());
    }

    @Test
    public void authThenRouting() throws Exception {
        enable(false, true);
        // Authorization is checked before routing, so an unknown path without a valid key gives
        // 401, not 404.
        assertEquals(401, get("/nope").statusCode());
        assertEquals(401, get("/nope", "Bearer wrong").statusCode());
        for (String path : List.of("/nope", "/server")) {
            var response = get(path, "Bearer k");
            assertEquals(404, response.statusCode());
            assertEquals("{\"error\":\"Unknown endpoint\"}", response.body());
        }
    }

    @Test(expected = IOException.class)
    public void takenPortIsOnlyLoggedAndDisableStopsServing() throws Exception {
        enable(true, true);
        // The second instance on the same port must not throw from onEnable, so the expected
        // IOException can only come from the final request.
        new ExAPI().onEnable();
        plugin.onDisable();
        get("/server", "Bearer k");
    }
}
