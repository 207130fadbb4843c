// Stand-in for the tracker wiki (Forge) that ru.gs.releasenotesdownloader reads release notes from,
// for local runs and tests: on a loopback port it keeps each project's notes pages in memory.
//   GET /projects/{project}/wiki/release_notes.json  -> {"data": [version, ...]} (released versions)
//   GET /projects/{project}/wiki/beta_notes.json     -> the same for beta versions
//   PUT the same paths with a page {"data": [...]} to publish it
// A version is {"version_name", "version_date" (epoch ms), "completed_tasks": [{"titles": {"en": ...}}]}.
// Pages are seeded from releasenotesstub/notes.json (project -> page name -> page). The app reaches it
// through the "releasenotes.server.url" setting (ru.gs.releasenotesdownloader.redmine.Rest).
package releasenotesstub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReleaseNotesServer {
    private static final Gson GSON = new Gson();
    private static final Pattern PAGE = Pattern.compile("^/projects/([^/]+)/wiki/(release_notes|beta_notes)\\.json$");

    private final HttpServer http;
    /** "project/page" -> page JSON. */
    private final Map<String, JsonObject> pages = new ConcurrentHashMap<>();

    private ReleaseNotesServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on the loopback address with the seeded pages; port 0 takes any free port. */
    public static ReleaseNotesServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ReleaseNotesServer server = new ReleaseNotesServer(http);
        server.seed();
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** "http://<loopback>:port/", the value for the "releasenotes.server.url" setting. */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void seed() throws IOException {
        try (InputStream in = ReleaseNotesServer.class.getResourceAsStream("/releasenotesstub/notes.json")) {
            if (in == null) return;
            JsonObject projects = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> project : projects.entrySet()) {
                for (Map.Entry<String, JsonElement> page : project.getValue().getAsJsonObject().entrySet()) {
                    pages.put(project.getKey() + "/" + page.getKey(), page.getValue().getAsJsonObject());
                }
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Matcher m = PAGE.matcher(ex.getRequestURI().getPath());
        if (!m.matches()) {
            send(ex, 404, error("no such page"));
            return;
        }
        String key = m.group(1) + "/" + m.group(2);
        switch (ex.getRequestMethod()) {
            case "GET": {
                JsonObject page = pages.get(key);
                if (page == null) send(ex, 404, error("no page " + key));
                else send(ex, 200, page);
                break;
            }
            case "PUT": {
                JsonElement body;
                try {
                    body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    body = null;
                }
                if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("data")
                        || !body.getAsJsonObject().get("data").isJsonArray()) {
                    send(ex, 422, error("a page {\"data\": [...]} is expected"));
                    return;
                }
                pages.put(key, body.getAsJsonObject());
                send(ex, 200, body.getAsJsonObject());
                break;
            }
            default:
                send(ex, 405, error(ex.getRequestMethod() + " is not served"));
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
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
        ReleaseNotesServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8087);
        System.out.println(server.baseUrl());
        new java.util.concurrent.CountDownLatch(1).await();
    }
}
