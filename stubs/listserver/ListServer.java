/*
 * Stand-in for the web source of the list and feed screens: a small HTTP server on the address of
 * the app's list_server setting (127.0.0.1) that serves pages of JSON items from a data file
 * (lists.json: each list's items, each with its age in minutes, and an optional access key) and
 * the placeholder images the items name (img/).
 *   GET /<list>?page=&per_page=&key=&q=  ->  {"items": [...], "next": "<page>"}  ("next" only if more)
 *   GET /img/<name>                      ->  the image file
 */
package listserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ListServer {
    private static HttpServer server;

    private ListServer() {
    }

    /** Serves the data file and images of dir at address, e.g. "http://127.0.0.1:8089/". */
    public static synchronized void start(String address, File dir) throws IOException, JSONException {
        URI base = URI.create(address);
        JSONObject lists = new JSONObject(new String(Files.readAllBytes(new File(dir, "lists.json").toPath()),
                StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", exchange -> {
            try {
                serve(exchange, base, dir, lists);
            } catch (JSONException e) {
                send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange exchange, URI base, File dir, JSONObject lists)
            throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("img/")) {
            File image = new File(dir, path);
            if (image.isFile()) {
                send(exchange, HttpURLConnection.HTTP_OK, "image/png", Files.readAllBytes(image.toPath()));
            } else {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", new byte[0]);
            }
            return;
        }
        JSONObject list = lists.optJSONObject(path);
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (list == null) {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", new byte[0]);
            return;
        }
        if (list.has("key") && !list.getString("key").equals(params.get("key"))) {
            send(exchange, HttpURLConnection.HTTP_FORBIDDEN, "text/plain", new byte[0]);
            return;
        }
        String search = params.containsKey("q") ? params.get("q").toLowerCase(Locale.ROOT) : null;
        JSONArray matching = new JSONArray();
        JSONArray items = list.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (search == null || item.getString("title").toLowerCase(Locale.ROOT).contains(search)) {
                matching.put(item);
            }
        }
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int perPage = Integer.parseInt(params.getOrDefault("per_page", "10"));
        long now = System.currentTimeMillis();
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(page * perPage, matching.length()); i++) {
            JSONObject item = matching.getJSONObject(i);
            JSONObject row = new JSONObject().put("title", item.getString("title"))
                    .put("date", now - item.getLong("age") * 60_000L);
            for (String key : new String[]{"image", "video_thumbnail", "fallback_image", "link"}) {
                if (item.has(key)) {
                    row.put(key, base.resolve(item.getString(key)).toString());
                }
            }
            rows.put(row);
        }
        JSONObject answer = new JSONObject().put("items", rows);
        if (page * perPage < matching.length()) {
            answer.put("next", String.valueOf(page + 1));
        }
        send(exchange, HttpURLConnection.HTTP_OK, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
