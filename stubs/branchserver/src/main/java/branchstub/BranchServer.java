// Stand-in for the Branch link service (https://api.branch.io) that the invite screen calls, for
// local runs and tests: on a loopback port it makes short links and keeps them in memory.
//   POST /v1/url  {"branch_key": "key_...", "data": {...}}  -> {"url": "https://sscclient.app.link/<code>"}
//   GET  /v1/url?url=<short link>&branch_key=key_...          -> {"url": ..., "data": {...}} (read a link)
//   GET  /<code>                                              -> 302 to data.$fallback_url (or $android_url)
// Short links are on the service's link domain (LINK_DOMAIN), as the app's link filter expects them.
// The app reaches it through the "branch.api.url" setting (BranchManager.API_URL_PROPERTY).
package branchstub;

import com.google.gson.Gson;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class BranchServer {
    private static final Gson GSON = new Gson();
    /** The link domain the short links are made under. */
    public static final String LINK_DOMAIN = "https://sscclient.app.link";
    private static final String ALPHABET = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final HttpServer http;
    /** Short code -> {"branch_key", "data"} as posted. */
    private final Map<String, JsonObject> links = new ConcurrentHashMap<>();
    private final AtomicLong counter = new AtomicLong(1000);

    private BranchServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on the loopback address; port 0 takes any free port. */
    public static BranchServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BranchServer server = new BranchServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** "http://<loopback>:port", where this server answers. */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    /** The address of the link-making endpoint, the value for the "branch.api.url" setting. */
    public String apiUrl() {
        return baseUrl() + "/v1/url";
    }

    /** The data stored under a short link this server made, or null. */
    public JsonObject dataOf(String shortUrl) {
        JsonObject link = links.get(codeOf(shortUrl));
        return link == null ? null : link.getAsJsonObject("data");
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/v1/url") && method.equals("POST")) {
                create(ex);
            } else if (path.equals("/v1/url") && method.equals("GET")) {
                read(ex);
            } else if (method.equals("GET") && links.containsKey(path.substring(1))) {
                JsonObject data = links.get(path.substring(1)).getAsJsonObject("data");
                // $fallback_url wins over $android_url whatever client asks, whereas Branch sends
                // an Android client to $android_url ahead of $fallback_url.
                String target = str(data, "$fallback_url") != null ? str(data, "$fallback_url") : str(data, "$android_url");
                ex.getResponseHeaders().set("Location", target);
                ex.sendResponseHeaders(302, -1);
                ex.close();
            } else {
                error(ex, 404, "not found: " + method + " " + path);
            }
        } catch (RuntimeException e) {
            error(ex, 400, String.valueOf(e.getMessage()));
        }
    }

    private void create(HttpExchange ex) throws IOException {
        JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!body.isJsonObject()) {
            error(ex, 400, "a JSON object is expected");
            return;
        }
        JsonObject request = body.getAsJsonObject();
        String key = str(request, "branch_key");
        // Only the key_ prefix is checked, so any such key gets a link; the Branch service refuses
        // a key that belongs to no app.
        if (key == null || !key.startsWith("key_")) {
            error(ex, 400, "Invalid or missing branch_key");
            return;
        }
        JsonObject link = new JsonObject();
        link.addProperty("branch_key", key);
        // Only branch_key and data are kept, and the other fields the Branch service takes with a
        // link, such as alias, channel or feature, are dropped, so an alias never sets the short
        // code here.
        link.add("data", request.has("data") && request.get("data").isJsonObject() ? request.get("data") : new JsonObject());
        String code = code(counter.getAndIncrement());
        links.put(code, link);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", LINK_DOMAIN + "/" + code);
        send(ex, 200, answer);
    }

    private void read(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        JsonObject link = links.get(codeOf(query.getOrDefault("url", "")));
        if (link == null || !link.get("branch_key").getAsString().equals(query.get("branch_key"))) {
            error(ex, 404, "no such link for this key");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("url", query.get("url"));
        answer.add("data", link.get("data"));
        send(ex, 200, answer);
    }

    private static String codeOf(String shortUrl) {
        return shortUrl.substring(shortUrl.lastIndexOf('/') + 1);
    }

    private static String code(long n) {
        StringBuilder sb = new StringBuilder();
        long v = n * 7919;
        do {
            sb.append(ALPHABET.charAt((int) (v % ALPHABET.length())));
            v /= ALPHABET.length();
        } while (v > 0);
        return sb.toString();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        send(ex, status, answer);
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        ex.close();
    }

    public static void main(String[] args) throws Exception {
        BranchServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println(server.apiUrl());
        new java.util.concurrent.CountDownLatch(1).await();
    }
}
