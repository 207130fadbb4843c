// Stand-in for the organisation's server, for local runs and tests: request/response types, the
// router and the token check, on top of the JDK's com.sun.net.httpserver.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {
    /** The exact text the old REST client (RestJson.isNotAuthorized) treats as "sign in again". */
    static final String NOT_AUTHORIZED_TEXT = "Вы не прошли авторизацию в системе";

    private Http() {
    }

    /** How a route answers errors. LEGACY: the old ru.gs.rest client, which reads failures from
     * HTTP 200 bodies {"res":"0","resText":...}; API: Retrofit/Ktor clients, which read status codes. */
    enum Style { LEGACY, API }

    interface Handler {
        /** Returns a JsonElement (sent as JSON), a String (plain text), a Resp, or null (empty JSON object). */
        Object handle(Req req) throws Exception;
    }

    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static HttpError notFound(String what) {
        return new HttpError(404, what + " not found");
    }

    static HttpError badRequest(String what) {
        return new HttpError(400, what);
    }

    static final class Resp {
        final int status;
        final String contentType;
        final byte[] body;

        Resp(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Resp json(int status, JsonElement body) {
            return new Resp(status, "application/json; charset=utf-8", Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    static final class Req {
        final String method;
        /** Path with the optional "/rest" prefix removed, no trailing slash, e.g. "/news/12/comments". */
        final String path;
        /** True when the request came under "/rest/...". */
        final boolean rest;
        final Map<String, String> query;
        final Map<String, String> params = new LinkedHashMap<>();
        final byte[] body;
        final String contentType;
        final String host;
        /** The signed-in user, set by the router for routes that need a token. */
        JsonObject user;
        private JsonElement json;

        Req(String method, String path, boolean rest, Map<String, String> query, byte[] body, String contentType, String host) {
            this.method = method;
            this.path = path;
            this.rest = rest;
            this.query = query;
            this.body = body;
            this.contentType = contentType;
            this.host = host;
        }

        String param(String name) {
            return params.get(name);
        }

        long longParam(String name) {
            try {
                return Long.parseLong(params.get(name));
            } catch (NumberFormatException e) {
                throw badRequest("bad " + name + ": " + params.get(name));
            }
        }

        String q(String name) {
            return query.get(name);
        }

        Long qLong(String name) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) return null;
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        JsonElement jsonBody() {
            if (json == null) {
                try {
                    json = Json.parse(new String(body, StandardCharsets.UTF_8));
                } catch (JsonParseException e) {
                    throw badRequest("the body is not JSON: " + e.getMessage());
                }
            }
            return json;
        }

        JsonObject jsonObject() {
            JsonElement e = jsonBody();
            if (!e.isJsonObject()) throw badRequest("a JSON object is expected");
            return e.getAsJsonObject();
        }

        long userId() {
            return user.get("id").getAsLong();
        }

        /** Host name as the client sees this server, without the port. */
        String hostName() {
            String h = host == null ? java.net.InetAddress.getLoopbackAddress().getHostAddress() : host;
            if (h.startsWith("[")) return h.substring(0, h.indexOf(']') + 1);
            int colon = h.lastIndexOf(':');
            return colon > 0 ? h.substring(0, colon) : h;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final boolean auth;
        final Style style;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, boolean auth, Style style, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.auth = auth;
            this.style = style;
            this.handler = handler;
        }
    }

    static final class Router {
        private final List<Route> routes = new ArrayList<>();
        private final Store store;

        Router(Store store) {
            this.store = store;
        }

        /**
         * Adds a route. The template is matched against the path without "/rest", e.g.
         * "/news/{id}/comments"; a "{name}" part matches one path segment. Routes match in the
         * order they are added.
         */
        Router add(String methods, String template, boolean auth, Style style, Handler handler) {
            List<String> names = new ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder("^");
            int last = 0;
            while (m.find()) {
                // Parameters named "id" or "...Id" match digits only, so "/users/{id}" leaves
                // "/users/locations" to its own route.
                boolean numeric = m.group(1).toLowerCase(Locale.ROOT).endsWith("id");
                regex.append(Pattern.quote(template.substring(last, m.start()))).append(numeric ? "(-?\\d+)" : "([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last))).append("$");
            for (String method : methods.split(",")) {
                routes.add(new Route(method.trim(), Pattern.compile(regex.toString()), names, auth, style, handler));
            }
            return this;
        }

        void dispatch(HttpExchange ex) throws IOException {
            Resp resp;
            Style style = Style.API;
            try {
                Req req = parse(ex);
                Route route = null;
                boolean pathKnown = false;
                for (Route r : routes) {
                    Matcher m = r.pattern.matcher(req.path);
                    if (!m.matches()) continue;
                    pathKnown = true;
                    if (!r.method.equals(req.method)) continue;
                    route = r;
                    for (int i = 0; i < r.names.size(); i++) req.params.put(r.names.get(i), m.group(i + 1));
                    break;
                }
                if (route == null) {
                    throw new HttpError(pathKnown ? 405 : 404, req.method + " " + ex.getRequestURI().getPath() + " is not served");
                }
                style = route.style;
                if (route.auth) {
                    req.user = store.userByToken(req.q("token"));
                    if (req.user == null) {
                        throw new HttpError(403, NOT_AUTHORIZED_TEXT);
                    }
                }
                // One request at a time touches the data.
                synchronized (store) {
                    resp = toResp(route.handler.handle(req));
                }
            } catch (HttpError e) {
                resp = error(style, e.status, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                resp = new Resp(500, "text/plain; charset=utf-8",
                        ("500 Internal Server Error: " + e).getBytes(StandardCharsets.UTF_8));
            }
            for (Map.Entry<String, Long> version : store.catalogVersions.entrySet()) {
                ex.getResponseHeaders().set("X-Application-Environment-Version-" + version.getKey(), String.valueOf(version.getValue()));
            }
            send(ex, resp);
        }

        private static Resp error(Style style, int status, String message) {
            // The old client treats any status but 200 as a server crash and shows the body as a
            // page; failures it can handle (wrong password, expired token, missing data) come as
            // 200 with res=0, and the exact NOT_AUTHORIZED_TEXT makes it sign in again and retry.
            if (style == Style.LEGACY) {
                return Resp.json(200, Json.o("res", "0", "resText", message));
            }
            return Resp.json(status, Json.o("res", 0, "resText", message, "error", message));
        }

        private static Resp toResp(Object result) {
            if (result instanceof Resp) return (Resp) result;
            if (result == null) return Resp.json(200, new JsonObject());
            if (result instanceof JsonElement) return Resp.json(200, (JsonElement) result);
            return new Resp(200, "text/plain; charset=utf-8", result.toString().getBytes(StandardCharsets.UTF_8));
        }

        private static void send(HttpExchange ex, Resp resp) throws IOException {
            ex.getResponseHeaders().set("Content-Type", resp.contentType);
            ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
            if (resp.body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(resp.body);
                }
            }
            ex.close();
        }
    }

    /** Normalises what the three clients send: "/rest/" prefix, doubled or trailing slashes, and
     * query parts glued on with "&" instead of "?" (a request tail appended to a path). */
    static Req parse(HttpExchange ex) throws IOException {
        String rawPath = ex.getRequestURI().getRawPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        int amp = rawPath.indexOf('&');
        if (amp >= 0) {
            String extra = rawPath.substring(amp + 1);
            rawPath = rawPath.substring(0, amp);
            rawQuery = rawQuery == null ? extra : extra + "&" + rawQuery;
        }
        String path = decode(rawPath).replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        boolean rest = path.equals("/rest") || path.startsWith("/rest/");
        if (rest) path = path.substring(5);
        if (path.isEmpty()) path = "/";

        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                // The layer library's client sends the CQL filter and the geocoding search text
                // form-encoded, as the task list does its custom-field conditions: their "+" is a space.
                if (k.equals("cql_filter") || k.equals("custom_fields") || (k.equals("query") && path.equals("/geocoding"))) v = decode(pair.substring(eq + 1).replace("+", "%20"));
                // A later non-empty value wins, so a retried URL with a fresh token uses it.
                if (!query.containsKey(k) || !v.isEmpty()) query.put(k, v);
            }
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            body = out.toByteArray();
        }
        return new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), path, rest, query, body,
                ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestHeaders().getFirst("Host"));
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** Returns the first part that carries a file, or throws 400. */
    static Part filePart(Req req) {
        List<Part> parts = fileParts(req);
        if (parts.isEmpty()) throw badRequest("no file part in the request");
        return parts.get(0);
    }

    /** The parts that carry a file, in their order; throws 400 when the body is not multipart. */
    static List<Part> fileParts(Req req) {
        List<Part> parts = new ArrayList<>();
        String ct = req.contentType == null ? "" : req.contentType;
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!ct.toLowerCase(Locale.ROOT).startsWith("multipart/") || !bm.find()) {
            throw badRequest("multipart/form-data with a file is expected");
        }
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = req.body;
        int pos = indexOf(b, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start = skipLine(b, start);
            int headersEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) break;
            String headers = new String(b, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int next = indexOf(b, delimiter, dataStart);
            if (next < 0) next = b.length;
            int dataEnd = next;
            if (dataEnd >= 2 && b[dataEnd - 2] == '\r' && b[dataEnd - 1] == '\n') dataEnd -= 2;
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (fn.find()) {
                byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(b, dataStart, data, 0, data.length);
                parts.add(new Part(nm.find() ? nm.group(1) : "", fn.group(1), data));
            }
            pos = next < b.length ? next : -1;
        }
        return parts;
    }

    private static int skipLine(byte[] b, int from) {
        int i = from;
        while (i < b.length && b[i] != '\n') i++;
        return Math.min(i + 1, b.length);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
