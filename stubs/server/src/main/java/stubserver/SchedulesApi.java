// Stand-in for the organisation's server, for local runs and tests: schedules that create tasks
// from template tasks on calendar dates: listed, created, read, changed (title, work time, on/off,
// start times, templates, dates) and deleted.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static stubserver.Http.Style.API;

final class SchedulesApi {
    private final Store store;

    SchedulesApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.add("GET", "/schedules/list", true, API, req -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject s : store.schedules.values()) items.add(scheduleJson(s));
            return Json.o("items", Json.a(items), "limit", items.size(), "page", 1, "total", items.size());
        });
        r.add("POST", "/schedules", true, API, this::create);
        r.add("GET", "/schedules/{id}", true, API, req -> scheduleJson(schedule(req)));
        r.add("PATCH", "/schedules/{id}", true, API, this::patch);
        r.add("DELETE", "/schedules/{id}", true, API, req -> {
            store.schedules.remove(schedule(req).get("id").getAsLong());
            return Json.o("res", 1, "resText", "deleted");
        });
        r.add("GET", "/schedules/{id}/dates", true, API, req -> {
            JsonObject s = schedule(req);
            long from = req.qLong("from") == null ? 0 : req.qLong("from");
            long till = req.qLong("till") == null ? Long.MAX_VALUE : req.qLong("till");
            List<Long> dates = new ArrayList<>();
            for (JsonElement d : Json.arr(s, "dates")) if (d.getAsLong() >= from && d.getAsLong() <= till) dates.add(d.getAsLong());
            return Json.o("items", Json.a(dates), "limit", dates.size(), "page", 1, "total", dates.size());
        });
    }

    private JsonObject schedule(Http.Req req) {
        JsonObject s = store.schedules.get(req.longParam("id"));
        if (s == null) throw Http.notFound("schedule " + req.param("id"));
        return s;
    }

    /** A schedule as Schedule and SingleSchedule read it; "templates" are the template tasks. */
    private JsonObject scheduleJson(JsonObject s) {
        JsonArray templates = new JsonArray();
        for (JsonElement id : Json.arr(s, "templates")) {
            JsonObject t = store.tasks.get(id.getAsLong());
            if (t != null && !Json.flag(t, "deleted")) templates.add(Json.o("id", id, "title", Json.str(t, "title")));
        }
        long userId = Json.lng(s, "user_id", 0);
        return Json.o("id", s.get("id"), "title", Json.str(s, "title"), "on", Json.flag(s, "on"),
                "organization", s.get("organization"), "restricted_access", Json.flag(s, "restricted_access"),
                "times", Json.arr(s, "times"), "worktime", Json.lng(s, "worktime", 0),
                "user", Json.o("id", userId, "fio", store.userFio(userId)),
                "templates", templates, "total_template_count", templates.size(), "filtered_template_count", templates.size());
    }

    /** Body of CreateSchedulePackage: {"title", "organization": {"id", ...}} -> {"schedule": {...}}. */
    private JsonObject create(Http.Req req) {
        JsonObject body = req.jsonObject();
        String title = Json.str(body, "title");
        if (title == null || title.isBlank()) throw Http.badRequest("a schedule needs a title");
        JsonObject org = Json.obj(body, "organization");
        long orgId = org == null ? Json.lng(req.user, "department_id", 0) : Json.lng(org, "id", 0);
        long id = store.nextId("schedule");
        JsonObject s = Json.o("id", id, "title", title, "on", false,
                "organization", Json.o("id", orgId, "name", store.departmentName(orgId)),
                "user_id", req.userId(), "restricted_access", false, "worktime", 3600,
                "times", new JsonArray(), "templates", new JsonArray(), "dates", new JsonArray());
        store.schedules.put(id, s);
        return Json.o("schedule", scheduleJson(s));
    }

    /**
     * One PATCH carries any of: "title", "worktime", "on", "times" (existing {id, on}; new {time (s),
     * on}), "templates" {"add": [{id}], "remove": [{id}]}, "dates" {"add": [s], "remove": [s]};
     * answers {"schedule": {...}} as ScheduleResponse reads it.
     */
    private JsonObject patch(Http.Req req) {
        JsonObject s = schedule(req);
        JsonObject b = req.jsonObject();
        if (Json.has(b, "title")) s.addProperty("title", Json.str(b, "title"));
        if (b.has("worktime")) s.add("worktime", b.get("worktime"));
        if (Json.has(b, "on")) s.addProperty("on", Json.flag(b, "on"));
        if (Json.has(b, "times")) {
            JsonArray times = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("times")) {
                JsonObject t = e.getAsJsonObject();
                if (Json.has(t, "id") && Json.lng(t, "id", 0) != 0) {
                    for (JsonElement old : Json.arr(s, "times")) {
                        if (old.getAsJsonObject().get("id").getAsLong() == Json.lng(t, "id", 0)) {
                            JsonObject kept = old.getAsJsonObject();
                            kept.addProperty("on", Json.flag(t, "on"));
                            times.add(kept);
                        }
                    }
                } else {
                    times.add(Json.o("id", store.nextId("schedule_time"), "on", Json.flag(t, "on"), "time", Json.lng(t, "time", 0)));
                }
            }
            s.add("times", times);
        }
        JsonObject templates = Json.obj(b, "templates");
        if (templates != null) {
            TreeSet<Long> ids = ids(Json.arr(s, "templates"));
            for (JsonElement e : Json.arr(templates, "add")) {
                long id = e.isJsonObject() ? Json.lng(e.getAsJsonObject(), "id", 0) : e.getAsLong();
                if (!store.tasks.containsKey(id)) throw Http.notFound("template task " + id);
                ids.add(id);
            }
            for (JsonElement e : Json.arr(templates, "remove")) ids.remove(e.isJsonObject() ? Json.lng(e.getAsJsonObject(), "id", 0) : e.getAsLong());
            s.add("templates", Json.a(ids));
        }
        JsonObject dates = Json.obj(b, "dates");
        if (dates != null) {
            TreeSet<Long> days = ids(Json.arr(s, "dates"));
            for (JsonElement e : Json.arr(dates, "add")) days.add(e.getAsLong());
            for (JsonElement e : Json.arr(dates, "remove")) days.remove(e.getAsLong());
            s.add("dates", Json.a(days));
        }
        return Json.o("schedule", scheduleJson(s));
    }

    private static TreeSet<Long> ids(JsonArray a) {
        TreeSet<Long> out = new TreeSet<>();
        for (JsonElement e : a) out.add(e.getAsLong());
        return out;
    }
}
