/*
 * Stand-in for the app's backend, a server of the app's maker that can't be had here: a small HTTP
 * server on 127.0.0.1 that answers SplashActivity's POST (form field pname) from its own data
 * file, apps.json beside this file, and serves the placeholder logo that the app list points at.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class AppBackend {

    public static final Path DATA_FILE = Path.of("stubs", "backend", "apps.json");

    private final HttpServer server;
    private final JsonObject data;

    /** Starts listening on 127.0.0.1 at the port (0: any free one). */
    public AppBackend(Path dataFile, int port) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        byte[] logo = Files.readAllBytes(dataFile.resolveSibling(data.get("logo_file").getAsString()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(data.get("path").getAsString(), this::answer);
        server.createContext(data.get("logo_path").getAsString(),
                exchange -> send(exchange, 200, "image/png", logo));
        server.start();
    }

    /** The address to POST to, for SplashActivity's url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + data.get("path").getAsString();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        String pname = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "pname");
        JsonObject packages = data.getAsJsonObject("packages");
        JsonObject reply;
        if (pname != null && packages.has(pname)) {
            reply = packages.getAsJsonObject(pname).deepCopy();
            // Logos are paths on this server: the app gets them whole, at the host it asked.
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            for (JsonElement app : reply.getAsJsonArray("data")) {
                JsonObject appObject = app.getAsJsonObject();
                appObject.addProperty("app_logo", base + appObject.get("app_logo").getAsString());
            }
        } else {
            reply = new JsonObject();
            reply.addProperty("Success", "False");
            reply.addProperty("msg", data.get("refusal").getAsString() + ": " + pname);
        }
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String formField(String form, String name) {
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
