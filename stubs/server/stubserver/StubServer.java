package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's server (outside code): a small HTTP server on this machine, on the
 * address of the "order.server" setting, answering every endpoint the app calls from an in-memory
 * store loaded from stubs/server/data.json. Answers are computed from the store and the request,
 * and changes stay in the store until reset(). The bank pages it serves always answer unpaid.
 */
public class StubServer {

    /**
     * One endpoint: the query parameters and the JSON body (null for GET) give the Data of the
     * answer; an ApiError gives Flag "1" with its message.
     */
    public interface Api {
        Object handle(Map<String, String> query, JsonObject body);
    }

    public static class ApiError extends RuntimeException {
        public ApiError(String message) {
            super(message);
        }
    }

    static final Gson GSON = new Gson();
    private static final Map<String, Api> APIS = new HashMap<>();
    private static final Map<String, Api> PAGES = new HashMap<>();
    private static HttpServer server;
    private static JsonObject store;

    /**
     * Starts the server once, on the address of the "order.server" setting, with fresh data.
     */
    public static synchronized String start() throws IOException {
        String address = baseUrl();
        reset();
        if (server == null) {
            BaseApi.register();
            OrderApi.register();
            ShopApi.register();
            BackApi.register();
            CartApi.register();
            URI uri = URI.create(address);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
            server.createContext("/", StubServer::serve);
            server.start();
        }
        return address;
    }

    public static String baseUrl() {
        return System.getProperty("order.server");
    }

    /**
     * Reloads the data file, dropping every change.
     */
    public static synchronized void reset() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile()), StandardCharsets.UTF_8)) {
            store = JsonParser.parseReader(reader).getAsJsonObject();
        }
        relativeDates(store);
    }

    /**
     * A date in the data file written "-Nd" (N days before today), with an optional time after a
     * space, becomes that real date, so the data stays inside the app's date filters.
     */
    private static void relativeDates(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                relativeDates(e);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().matches("-\\d+d( .*)?")) {
                    String text = v.getAsString();
                    int days = Integer.parseInt(text.substring(1, text.indexOf('d')));
                    e.setValue(new JsonPrimitive(LocalDate.now().minusDays(days) + text.substring(text.indexOf('d') + 1)));
                } else {
                    relativeDates(v);
                }
            }
        }
    }

    private static String dataFile() {
        return System.getProperty("order.server.data", "stubs/server/data.json");
    }

    static void api(String name, Api api) {
        APIS.put(name, api);
    }

    /**
     * An HTML page under the given path; its Api returns the page text.
     */
    static void page(String path, Api api) {
        PAGES.put(path, api);
    }

    static synchronized JsonElement data(String name) {
        return store.get(name);
    }

    static JsonArray table(String name) {
        return data(name).getAsJsonArray();
    }

    /**
     * The first row of the table whose field has the value, or null.
     */
    static JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement e = row.getAsJsonObject().get(field);
            if (e != null && !e.isJsonNull() && e.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The rows of the table that belong to the shop of the request.
     */
    static JsonArray ofShop(String table, Map<String, String> query) {
        JsonArray rows = new JsonArray();
        String shopId = query.containsKey("ShopID") ? query.get("ShopID") : query.get("ShopId");
        for (JsonElement row : table(table)) {
            if (row.getAsJsonObject().get("ShopID").getAsString().equals(shopId)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Page PageIndex (from 1) of PageSize rows.
     */
    static JsonArray page(JsonArray rows, Map<String, String> query) {
        int index = Integer.parseInt(query.get("PageIndex"));
        int size = Integer.parseInt(query.get("PageSize"));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String text;
        byte[] file = null;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            JsonObject body = null;
            if ("POST".equals(exchange.getRequestMethod())) {
                try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    body = JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
            if (path.startsWith("/api/") && APIS.containsKey(path.substring(5))) {
                JsonObject answer = new JsonObject();
                try {
                    Object data;
                    synchronized (StubServer.class) {
                        data = APIS.get(path.substring(5)).handle(query, body);
                    }
                    answer.addProperty("Flag", "0");
                    answer.addProperty("Info", "");
                    answer.add("Data", GSON.toJsonTree(data));
                } catch (ApiError e) {
                    answer.addProperty("Flag", "1");
                    answer.addProperty("Info", e.getMessage());
                }
                text = answer.toString();
            } else if (PAGES.containsKey(path)) {
                type = "text/html; charset=utf-8";
                text = (String) PAGES.get(path).handle(query, body);
            } else if (path.equals("/" + data("AppVersion").getAsJsonObject().get("DownloadUrl").getAsString())) {
                // the newest version's file, beside the data file
                type = "application/vnd.android.package-archive";
                file = Files.readAllBytes(Paths.get(dataFile()).resolveSibling(path.substring(1)));
                text = "";
            } else {
                status = 404;
                text = "{}";
            }
        } catch (RuntimeException e) {
            status = 500;
            text = "{\"Flag\":\"1\",\"Info\":\"" + e + "\"}";
        }
        byte[] bytes = file != null ? file : text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new ApiError(e.getMessage());
                }
            }
        }
        return query;
    }
}
