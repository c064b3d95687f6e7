/*
 * Stand-in for the app's API server, which can't be had here. It answers
 * GET /Api/Api.php?Request=... from stubs/api/data.json (Songs filtered by its Album parameter)
 * and serves the files under stubs/api/files that the data names. It listens on 127.0.0.1.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiStandIn implements HttpHandler {
    static final Path HOME = Paths.get("stubs", "api");
    static final Path FILES = HOME.resolve("files").toAbsolutePath().normalize();
    private final JSONObject data;
    private final HttpServer server;

    /**
     * Starts on a free port of 127.0.0.1.
     */
    public ApiStandIn() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(HOME.resolve("data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /**
     * The address to use as MainActivity.MainURL.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = new byte[0];
        int status = 404;
        if (path.equals("/Api/Api.php")) {
            JSONArray rows = answer(query(exchange.getRequestURI().getRawQuery()));
            if (rows != null) {
                status = 200;
                body = rows.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        } else {
            Path file = FILES.resolve(path.substring(1)).normalize();
            if (file.startsWith(FILES) && Files.isRegularFile(file)) {
                status = 200;
                body = Files.readAllBytes(file);
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The rows of the named Request, or null for a Request the API does not know.
     */
    JSONArray answer(Map<String, String> query) {
        String request = query.get("Request");
        JSONArray rows = request == null ? null : data.optJSONArray(request);
        if (rows == null || !request.equals("Songs")) {
            return rows;
        }
        JSONArray songs = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject song = rows.optJSONObject(i);
            if (song.optString("album").equals(query.get("Album"))) {
                songs.put(song);
            }
        }
        return songs;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
