package app.obtanix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in backend (not the real service): a small HTTP server on 127.0.0.1 (behind RequestLineFront) that plays both servers the
 * app talks to, the builder backend (init, default data, apps list, logout, web-app login, asset files)
 * and the store plugin's REST API under /wp-json/ams/v1/ (the api_ams_wc_* URLs of the default data).
 * It answers from the store in stubs/data/store.json and keeps what the app changes (users, carts,
 * wishlists, bookmarks, reviews, orders) in memory. Start it with main(), or in-process with start(0).
 */
public final class StubServer {

    /** The store plugin's routes, the default data's api_version_info URLs. */
    public static final String STORE_PREFIX = "/wp-json/ams/v1/";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Store store;
    private final HttpServer http;
    private final RequestLineFront front;
    private final Map<String, Route> routes = new HashMap<>();

    private StubServer(Store store, HttpServer http, int port) throws IOException {
        this.store = store;
        this.http = http;
        new BuilderApi(this).register(routes);
        new AccountApi(this).register(routes);
        new CatalogApi(this).register(routes);
        new ContentApi(this).register(routes);
        new CheckoutApi(this).register(routes);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        front = new RequestLineFront(port, http.getAddress().getPort());
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with the store file that ships with the server. */
    public static StubServer start(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/store.json")) {
            if (in == null) throw new IOException("store.json is not on the class path");
            return start(port, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    public static StubServer start(int port, JsonObject data) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        return new StubServer(new Store(data), http, port);
    }

    public int port() { return front.port(); }

    /** http://127.0.0.1:port, the address the default data points at. */
    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        try {
            front.stop();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** `java -cp gson.jar:stub-server.jar app.obtanix.stubserver.StubServer [port] [store.json]` */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = args.length > 1
                ? start(port, JsonParser.parseString(Files.readString(Path.of(args[1]))).getAsJsonObject())
                : start(port);
        System.out.println("Stand-in backend on " + server.baseUrl()
                + " (default data: " + server.baseUrl() + "/api/default, launch the app with AMSEnvironment="
                + server.baseUrl() + ")");
    }

    // --- plumbing

    /** One handler of a resource family. */
    interface Route {
        void handle(Call call) throws IOException;
    }

    /** A request: method, the path segments after the route's name, the query, the body and the answer. */
    final class Call {
        final HttpExchange ex;
        final String method;
        final String[] rest;
        final Map<String, String> query = new LinkedHashMap<>();
        final JsonObject body;

        Call(HttpExchange ex, String[] rest, String rawQuery) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.rest = rest;
            parseForm(rawQuery, query);
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject b = new JsonObject();
            if (text.startsWith("{")) {
                b = JsonParser.parseString(text).getAsJsonObject();
            } else if (!text.isEmpty()) {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(text, form);
                form.forEach(b::addProperty);
            }
            this.body = b;
        }

        String base() { return baseUrl(); }

        /** A parameter from the body, else from the query; "" when absent. */
        String param(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return query.getOrDefault(name, "");
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v.trim();
        }

        /** The bearer token of the Authorization header ("<token_type> <access_token>"), or "". */
        String token() {
            String auth = header("Authorization");
            int space = auth.lastIndexOf(' ');
            return space >= 0 ? auth.substring(space + 1) : auth;
        }

        void json(int status, JsonElement value) throws IOException {
            send(status, "application/json; charset=utf-8", store.withBase(GSON.toJson(value), base()).getBytes(StandardCharsets.UTF_8));
        }

        void ok(JsonElement value) throws IOException { json(200, value); }

        /** A WordPress REST error: {code, message, data{status}}. */
        void error(int status, String code, String message) throws IOException {
            JsonObject e = new JsonObject();
            e.addProperty("code", code);
            e.addProperty("message", message);
            JsonObject data = new JsonObject();
            data.addProperty("status", status);
            e.add("data", data);
            json(status, e);
        }

        void html(int status, String html) throws IOException {
            send(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        void redirect(String location) throws IOException {
            ex.getResponseHeaders().set("Location", location);
            send(302, "text/plain", new byte[0]);
        }

        void send(int status, String type, byte[] bytes) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Connection", "close");
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /**
     * Finds the route: the store's routes by the first segment after /wp-json/ams/v1/, the builder's by
     * their path. A filter string appended to a URL without '?' ("…/get-products&pa_color=3") still
     * reaches the list as query.
     */
    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            int amp = raw.indexOf('&');
            if (amp >= 0) {
                rawQuery = raw.substring(amp + 1) + (rawQuery == null ? "" : "&" + rawQuery);
                raw = raw.substring(0, amp);
            }
            String key;
            String tail;
            if (raw.startsWith(STORE_PREFIX)) {
                String path = raw.substring(STORE_PREFIX.length());
                int slash = path.indexOf('/');
                key = slash < 0 ? path : path.substring(0, slash);
                tail = slash < 0 ? "" : path.substring(slash + 1);
            } else {
                key = BuilderApi.routeOf(raw);
                tail = raw.startsWith("/" + key) ? raw.substring(key.length() + 1) : "";
                if (tail.startsWith("/")) tail = tail.substring(1);
            }
            Route route = routes.get(key);
            String[] rest = tail.isEmpty() ? new String[0] : tail.split("/");
            for (int i = 0; i < rest.length; i++) rest[i] = URLDecoder.decode(rest[i], StandardCharsets.UTF_8);
            Call call = new Call(ex, rest, rawQuery);
            if (route == null) {
                call.error(404, "rest_no_route", "No route was found matching the URL and request method.");
            } else {
                synchronized (store) {
                    route.handle(call);
                }
            }
        } catch (RuntimeException e) {
            byte[] msg = ("{\"code\":\"internal_error\",\"message\":" + GSON.toJson(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.getResponseHeaders().set("Connection", "close");
            ex.sendResponseHeaders(500, msg.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(msg);
            }
        } finally {
            ex.close();
        }
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
