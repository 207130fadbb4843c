// Stand-in for the SMS diagnostics service (https://diagnostics.example/, Geo4meRest.BASE_URL) that the sign-in's
// problem report posts to, for local runs and tests: on a loopback port it keeps, in memory, the code requests the
// app logs, the verifications and the problem reports sent for them.
//   POST /v2/diagnostics/sms/requests       {"phone","platform","date","server","appType"} -> {"id": n}
//   PUT  /v2/diagnostics/sms                {"phone","userName","feedbackChannel","comment","server","appType"}
//                                           -> the report of that phone's last request, now with the user's data
//   POST /v2/diagnostics/sms/verifications  {"phone","platform","date","server","appType"} -> the verification
// The app reaches it through the "diagnostics.base.url" setting (Geo4meRest.BASE_URL_PROPERTY).
package diagnosticsstub;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class DiagnosticsServer implements AutoCloseable {
    private final HttpServer http;
    private final List<JsonObject> requests = new ArrayList<>();
    private final List<JsonObject> verifications = new ArrayList<>();

    private DiagnosticsServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on the loopback address; port 0 takes any free port. */
    public static DiagnosticsServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        DiagnosticsServer server = new DiagnosticsServer(http);
        http.createContext("/v2/diagnostics/sms", server::handle);
        http.start();
        return server;
    }

    /** "http://<loopback>:port/", the value for the app's diagnostics.base.url setting. */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /** The code requests logged so far, each with the report data once the user sent it. */
    public synchronized List<JsonObject> getRequests() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : requests) out.add(r.deepCopy());
        return out;
    }

    public synchronized List<JsonObject> getVerifications() {
        return new ArrayList<>(verifications);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            send(ex, 400, error("the body is no JSON object"));
            return;
        }
        if (!body.has("phone")) {
            send(ex, 400, error("phone is required"));
            return;
        }
        synchronized (this) {
            if ("POST".equals(method) && path.equals("/v2/diagnostics/sms/requests")) {
                JsonObject request = body.deepCopy();
                request.addProperty("id", requests.size() + 1);
                request.addProperty("dateCreated", System.currentTimeMillis());
                request.addProperty("dateUpdated", System.currentTimeMillis());
                requests.add(request);
                JsonObject answer = new JsonObject();
                answer.addProperty("id", requests.size());
                send(ex, 200, answer);
            } else if ("PUT".equals(method) && path.equals("/v2/diagnostics/sms")) {
                JsonObject request = lastRequestOf(body.get("phone").getAsLong());
                if (request == null) {
                    send(ex, 404, error("no code request for " + body.get("phone").getAsLong()));
                    return;
                }
                for (String key : new String[]{"userName", "feedbackChannel", "comment", "server", "appType"}) {
                    if (body.has(key)) request.add(key, body.get(key));
                }
                request.addProperty("dateUpdated", System.currentTimeMillis());
                JsonObject answer = new JsonObject();
                for (String key : new String[]{"appType", "comment", "dateCreated", "dateUpdated", "feedbackChannel",
                        "phone", "server", "userName"}) {
                    answer.add(key, request.has(key) ? request.get(key) : JsonNull.INSTANCE);
                }
                send(ex, 200, answer);
            } else if ("POST".equals(method) && path.equals("/v2/diagnostics/sms/verifications")) {
                verifications.add(body.deepCopy());
                send(ex, 200, body);
            } else {
                send(ex, 404, error(method + " " + path + " is not served"));
            }
        }
    }

    private JsonObject lastRequestOf(long phone) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).get("phone").getAsLong() == phone) return requests.get(i);
        }
        return null;
    }

    private static JsonObject error(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("error", text);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    @Override
    public void close() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        DiagnosticsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        new CountDownLatch(1).await();
    }
}
