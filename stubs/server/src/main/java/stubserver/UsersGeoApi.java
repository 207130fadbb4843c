// Stand-in for the organisation's server, for local runs and tests: users' last locations and
// gauge values, movement tracks and gauge history. The real server gets positions from the
// tracker daemon; here POST /rest/users/locations and POST /rest/users/gauges/values feed them
// (for tests and local runs), and each new value is pushed to the monitoring WebSocket.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Http.Style.API;

final class UsersGeoApi {
    /** A position younger than this counts as "active". */
    private static final long ACTIVE_SECONDS = 600;

    private final Store store;
    private final MonitoringSocket socket;

    UsersGeoApi(Store store, MonitoringSocket socket) {
        this.store = store;
        this.socket = socket;
    }

    void register(Http.Router r) {
        r.add("GET", "/users/locations", true, API, req -> lastLocations());
        r.add("POST", "/users/locations", true, API, this::addLocations);
        r.add("GET", "/users/gauges/values", true, API, req -> Json.o("items", Json.a(lastGauges())));
        r.add("POST", "/users/gauges/values", true, API, this::addGauges);
        r.add("GET", "/users/{id}/track", true, API, this::track);
        r.add("GET", "/users/{id}/gauges/history", true, API, req -> {
            long userId = user(req);
            long from = req.qLong("from") == null ? 0 : req.qLong("from");
            long till = req.qLong("till") == null ? Long.MAX_VALUE : req.qLong("till");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : store.gauges) {
                long date = Json.lng(g, "date", 0);
                if (Json.lng(g, "user_id", 0) == userId && date >= from && date <= till) out.add(g);
            }
            return Json.o("items", Json.a(out));
        });
    }

    private long user(Http.Req req) {
        long id = req.longParam("id");
        if (!store.users.containsKey(id)) throw Http.notFound("user " + id);
        return id;
    }

    private JsonObject lastLocations() {
        Map<Long, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject p : store.locations) {
            long userId = Json.lng(p, "user_id", 0);
            JsonObject seen = last.get(userId);
            if (seen == null || Json.lng(p, "date", 0) >= Json.lng(seen, "date", 0)) last.put(userId, p);
        }
        JsonArray users = new JsonArray();
        last.forEach((userId, p) -> users.add(Json.o("id", userId, "point", pointJson(p))));
        return Json.o("users", users);
    }

    private static JsonObject pointJson(JsonObject p) {
        long date = Json.lng(p, "date", 0);
        return Json.o("active", Json.nowSec() - date < ACTIVE_SECONDS, "date", date, "lat", p.get("lat"), "lon", p.get("lon"),
                "user_id", p.get("user_id"), "direction", Json.lng(p, "direction", 0), "speed", Json.lng(p, "speed", 0));
    }

    private List<JsonObject> lastGauges() {
        Map<String, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject g : store.gauges) {
            String key = Json.lng(g, "user_id", 0) + "/" + Json.lng(g, "port", 0);
            JsonObject seen = last.get(key);
            if (seen == null || Json.lng(g, "date", 0) >= Json.lng(seen, "date", 0)) last.put(key, g);
        }
        return new ArrayList<>(last.values());
    }

    /** Body: one point, an array of points, or {"points": [...]}; each {lat, lon[, user_id, date (s), speed, direction, address, accuracy, battery]}. */
    private JsonObject addLocations(Http.Req req) {
        JsonArray points = new JsonArray();
        for (JsonObject in : items(req.jsonBody(), "points")) {
            if (Json.dbl(in, "lat") == null || Json.dbl(in, "lon") == null) throw Http.badRequest("lat and lon are required");
            long userId = Json.lng(in, "user_id", req.userId());
            JsonObject user = store.users.get(userId);
            if (user == null) throw Http.notFound("user " + userId);
            JsonObject p = Json.o("user_id", userId, "lat", Json.dbl(in, "lat"), "lon", Json.dbl(in, "lon"),
                    "date", Json.lng(in, "date", Json.nowSec()), "speed", Json.lng(in, "speed", 0),
                    "direction", Json.lng(in, "direction", 0), "address", Json.str(in, "address", ""),
                    "control", !in.has("control") || Json.flag(in, "control"),
                    "accuracy", Json.lng(in, "accuracy", 0), "battery", Json.lng(in, "battery", 0));
            store.locations.add(p);
            points.add(Json.o("location", pointJson(p), "user", Json.o("id", userId, "organization_id", user.get("department_id"))));
        }
        socket.broadcast(Json.o("points", points, "gauges", new JsonArray()).toString());
        return Json.o("res", 1, "resText", "saved", "count", points.size());
    }

    /** Body: one gauge value, an array, or {"gauges": [...]}; each {port, analog_value[, name, user_id, date (s)]}. */
    private JsonObject addGauges(Http.Req req) {
        JsonArray gauges = new JsonArray();
        for (JsonObject in : items(req.jsonBody(), "gauges")) {
            long userId = Json.lng(in, "user_id", req.userId());
            if (!store.users.containsKey(userId)) throw Http.notFound("user " + userId);
            JsonObject g = Json.o("user_id", userId, "port", Json.lng(in, "port", 1), "name", Json.str(in, "name", "Gauge"),
                    "analog_value", Json.dbl(in, "analog_value") == null ? 0.0 : Json.dbl(in, "analog_value"),
                    "date", Json.lng(in, "date", Json.nowSec()));
            store.gauges.add(g);
            gauges.add(Json.o("analog_value", g.get("analog_value"), "date", g.get("date"), "port", g.get("port"), "user_id", userId));
        }
        socket.broadcast(Json.o("points", new JsonArray(), "gauges", gauges).toString());
        return Json.o("res", 1, "resText", "saved", "count", gauges.size());
    }

    private static List<JsonObject> items(JsonElement body, String listKey) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement list = body.isJsonObject() && body.getAsJsonObject().has(listKey) ? body.getAsJsonObject().get(listKey) : body;
        if (list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) out.add(e.getAsJsonObject());
        } else if (list.isJsonObject()) {
            out.add(list.getAsJsonObject());
        }
        return out;
    }

    /** GET users/{id}/track?dateFrom&dateTo (ms) -> the TrackPoint list, newest first. */
    private JsonArray track(Http.Req req) {
        long userId = user(req);
        long from = req.qLong("dateFrom") == null ? 0 : req.qLong("dateFrom") / 1000;
        long to = req.qLong("dateTo") == null ? Long.MAX_VALUE : req.qLong("dateTo") / 1000;
        List<JsonObject> points = new ArrayList<>();
        for (JsonObject p : store.locations) {
            long date = Json.lng(p, "date", 0);
            if (Json.lng(p, "user_id", 0) == userId && date >= from && date <= to) points.add(p);
        }
        points.sort(Comparator.comparingLong(p -> Json.lng(p, "date", 0)));
        JsonArray out = new JsonArray();
        JsonObject prev = null;
        List<JsonObject> built = new ArrayList<>();
        for (JsonObject p : points) {
            double distance = prev == null ? 0 : meters(Json.dbl(prev, "lat"), Json.dbl(prev, "lon"), Json.dbl(p, "lat"), Json.dbl(p, "lon"));
            built.add(Json.o("address", Json.str(p, "address", ""), "control", !p.has("control") || Json.flag(p, "control"),
                    "data", Json.lng(p, "date", 0), "distance", Math.round(distance * 10) / 10.0,
                    "lat", p.get("lat"), "lon", p.get("lon"), "batteryPercentage", Json.lng(p, "battery", 0),
                    "locationAccuracy", Json.lng(p, "accuracy", 0), "hasInternet", 1));
            prev = p;
        }
        for (int i = built.size() - 1; i >= 0; i--) out.add(built.get(i));
        return out;
    }

    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double r = 6_371_000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
