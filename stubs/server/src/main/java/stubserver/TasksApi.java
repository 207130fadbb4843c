// Stand-in for the organisation's server, for local runs and tests: tasks ("news") listed with
// the client's paging and filters, read, created, updated, confirmed, archived, deleted,
// commented, assigned, rated, with media uploaded and attached, and the task statistics.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.Http.Style.API;
import static stubserver.Http.Style.LEGACY;

final class TasksApi {
    /** Media kinds as they appear in paths (news/{id}/photos) and as upload types (upload/photos). */
    static final List<String> KINDS = List.of("photos", "video", "sounds", "files", "difvideo");

    /**
     * List filters: the first name is the task field, the others are query names taken for it.
     * Values may be comma-separated lists. "t1." prefixes (statistics filters) are ignored.
     */
    private static final String[][] FILTERS = {
            {"assigned_status", "status", "statuses", "status_id", "assigned_status_id", "only_status"},
            {"category_id", "category", "categories", "only_categories"},
            {"news_type_id", "news_type", "news_types", "type_id", "types", "only_news_types"},
            {"department_id", "department", "organization_id", "only_orgs"},
            {"assigned_to", "assigned_department_id", "assigned_organization_id", "only_assigned_orgs"},
            {"assigned_to_user", "assigned_user_id", "only_assigned_users"},
            {"user_id", "author_id"},
            {"confirmed", "confirmed_type"},
            {"id", "news_id", "task_id"},
            {"service_object_layer_id"},
            {"service_object_id"},
    };

    private final Store store;
    private final AccountsApi accounts;

    TasksApi(Store store, AccountsApi accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    void register(Http.Router r) {
        r.add("GET", "/news", true, LEGACY, req -> list(req, null, null));
        r.add("GET", "/news/listAfterId/{lastId}/{amount}", true, LEGACY,
                req -> list(req, req.longParam("lastId"), (int) req.longParam("amount")));
        r.add("GET", "/news/stats", true, LEGACY, this::stats);
        r.add("GET", "/news/count", true, LEGACY, req -> {
            List<JsonObject> found = filtered(req);
            return Json.o("statuses", statusCounts(found), "count", found.size());
        });
        r.add("POST", "/news", true, LEGACY, this::create);
        // The rating block's configuration, flags in the "t"/"f" form the client reads.
        r.add("GET", "/news/{id}", true, LEGACY, req -> Json.o(
                "news_data", newsData(task(req)),
                "configuration", Json.o("interface", Json.o("fields", Json.o("rating",
                        Json.o("visible", "t", "emotional", "t", "scale", 5)))),
                "res", 1));
        r.add("POST", "/news/{id}", true, LEGACY, this::action);
        r.add("PATCH", "/news/{id}", true, LEGACY, req -> {
            update(task(req), req.jsonObject(), req.user);
            return Json.o("res", 1, "resText", "updated");
        });
        r.add("POST", "/news/{id}/update", true, API, req -> {
            JsonObject t = task(req);
            update(t, req.jsonObject(), req.user);
            return Json.o("news_data", newsData(t));
        });
        r.add("GET", "/news/{id}/comments", true, LEGACY, req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : store.comments.getOrDefault(task(req).get("id").getAsLong(), List.of())) out.add(commentJson(c));
            return Json.o("comments", Json.a(out));
        });
        r.add("POST", "/news/{id}/comments", true, LEGACY, req -> comment(req, null));
        r.add("POST", "/news/{id}/comments/{refId}", true, LEGACY, req -> comment(req, req.longParam("refId")));
        r.add("PUT", "/news/{id}/stickers", true, LEGACY, this::stickers);
        r.add("GET", "/news/{id}/point", true, LEGACY, req -> {
            JsonObject t = task(req);
            return Json.o("point", Json.has(t, "lat") ? Json.a(List.of(t.get("lon"), t.get("lat"))) : null);
        });
        r.add("GET", "/news/{id}/rating", true, API, req -> {
            JsonObject rating = store.ratings.get(task(req).get("id").getAsLong());
            if (rating == null) throw Http.notFound("rating");
            return rating;
        });
        r.add("POST,PATCH", "/news/{id}/rating", true, API, this::rate);
        r.add("GET", "/news/{id}/{kind}", true, LEGACY, req -> Json.o(kind(req), Json.a(mediaOf(task(req), kind(req)))));
        r.add("POST,DELETE", "/news/{id}/{kind}/{fileId}", true, LEGACY, this::deleteMedia);
        // The task's web form, which the flexible "webview" urlTemplate names (the app's WebActivity shows it).
        r.add("GET", "/taskform/{id}", true, API, req -> {
            JsonObject t = task(req);
            String html = "<html><body><h1>" + Json.str(t, "title", "").replace("<", "&lt;") + "</h1>"
                    + "<p>" + Json.str(t, "text", "").replace("<", "&lt;") + "</p>"
                    + "<button onclick=\"nativeInterface.close()\">Done</button></body></html>";
            return new Http.Resp(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // Media is uploaded first (multipart part "Filedata"), then named in the task's attachments.
        r.add("POST", "/upload/{kind}", true, LEGACY, accounts::upload);
        r.add("GET", "/download/newsPhoto/{name}", false, API, req -> {
            String name = req.param("name");
            String main = null;
            try {
                JsonObject t = store.tasks.get(Long.parseLong(name.replaceAll("\\..*$", "")));
                if (t != null) main = Json.str(t, "num_main_photo");
            } catch (NumberFormatException ignored) {
                // not a task id: serve the file by name
            }
            return accounts.png(main != null ? main : name);
        });
    }

    // ---- reading ----

    private JsonObject task(Http.Req req) {
        JsonObject t = store.tasks.get(req.longParam("id"));
        if (t == null || Json.flag(t, "deleted")) throw Http.notFound("task " + req.param("id"));
        return t;
    }

    private static String kind(Http.Req req) {
        String kind = req.param("kind");
        if (!KINDS.contains(kind)) throw Http.notFound(req.path);
        return kind;
    }

    /** A task in the form JNews ("news_data") and JShortNews (list items) read. */
    JsonObject newsData(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("deleted");
        JsonObject type = store.catalogItem("newstypes", "news_type_id", Json.lng(t, "news_type_id", 0));
        JsonObject category = store.catalogItem("categories", "id", Json.lng(t, "category_id", 0));
        JsonObject status = store.catalogItem("statuses", "id", Json.lng(t, "assigned_status", 0));
        JsonObject department = store.departments.get(Json.lng(t, "department_id", 0));
        long assignedTo = Json.lng(t, "assigned_to", 0);
        long assignedUser = Json.lng(t, "assigned_to_user", 0);
        o.addProperty("user_fio", store.userFio(Json.lng(t, "user_id", 0)));
        o.addProperty("department_logo", department == null ? "" : Json.str(department, "logo", ""));
        o.addProperty("department_title", department == null ? "" : Json.str(department, "name"));
        o.addProperty("news_type_name", type == null ? "" : Json.str(type, "name"));
        o.addProperty("news_type_icon", type == null ? "" : Json.str(type, "icon"));
        o.addProperty("news_type_logo", type == null ? "" : Json.str(type, "icon"));
        o.addProperty("category_name", category == null ? "" : Json.str(category, "name"));
        o.addProperty("status_name", status == null ? "" : Json.str(status, "name"));
        o.addProperty("assigned_department_name", assignedTo == 0 ? null : store.departmentName(assignedTo));
        o.addProperty("assigned_user_fio", assignedUser == 0 ? null : store.userFio(assignedUser));
        if (Json.has(t, "contract_id")) o.add("contract", Json.o("id", t.get("contract_id")));
        for (String key : new String[]{"update_date"}) if (!Json.has(o, key)) o.add(key, o.get("news_date"));
        for (String key : new String[]{"confirmed", "notice", "assigned_to", "assigned_to_user"}) if (!Json.has(o, key)) o.addProperty(key, 0);
        for (String key : new String[]{"archive", "restricted", "is_template"}) if (!Json.has(o, key)) o.addProperty(key, "f");
        if (!Json.has(o, "custom_fields")) o.addProperty("custom_fields", "{}");
        for (String key : new String[]{"deadline", "system_data", "num_main_photo", "confirmed_comment", "assigned_change_date", "lat", "lon", "zoom"}) {
            if (!o.has(key)) o.add(key, null);
        }
        return o;
    }

    /** Lists tasks; with lastId, the page after that task in the requested order ("listAfterId"). */
    private JsonObject list(Http.Req req, Long lastId, Integer amount) {
        List<JsonObject> found = filtered(req);
        int from = 0;
        if (lastId != null && lastId != 0) {
            from = found.size();
            for (int i = 0; i < found.size(); i++) {
                if (found.get(i).get("id").getAsLong() == lastId) {
                    from = i + 1;
                    break;
                }
            }
        } else if (req.qLong("offset") != null) {
            from = (int) (long) req.qLong("offset");
        }
        int limit = amount != null ? amount : req.qLong("limit") != null ? (int) (long) req.qLong("limit") : found.size();
        List<JsonObject> page = new ArrayList<>();
        for (int i = from; i < found.size() && page.size() < limit; i++) page.add(newsData(found.get(i)));
        // TasksIdDeserializer reads "news_list"; the list model in the tree reads "news".
        JsonArray items = Json.a(page);
        return Json.o("news_list", items, "news", items, "count", found.size(), "total_count", found.size());
    }

    /** Tasks matching the query filters, sorted (default: newest first). */
    private List<JsonObject> filtered(Http.Req req) {
        Map<String, String> q = new LinkedHashMap<>();
        req.query.forEach((k, v) -> q.put(k.toLowerCase(Locale.ROOT).replaceFirst("^t1\\.", ""), v));
        long me = req.userId();
        boolean templates = isTrue(q.get("is_template")) || isTrue(q.get("templates"));
        String archive = q.get("archive");
        boolean withArchive = isTrue(q.get("with_archive")) || isTrue(q.get("witharchive"));
        String search = firstOf(q, "search", "query", "text", "q", "word");
        Date fromDate = date(firstOf(q, "date_from", "from_date", "gt_create_date"));
        Date tillDate = date(firstOf(q, "date_till", "till_date", "lt_create_date"));
        JsonObject schedule = q.get("schedule_id") == null ? null : store.schedules.getOrDefault(Long.parseLong(q.get("schedule_id")), new JsonObject());
        JsonArray conditions = q.get("custom_fields") == null ? new JsonArray() : Json.parse(q.get("custom_fields")).getAsJsonArray();
        String quickSort = q.get("quick_sort");

        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.tasks.values()) {
            if (Json.flag(t, "deleted")) continue;
            if (Json.flag(t, "is_template") != templates) continue;
            if (archive != null && !archive.isEmpty()) {
                if (Json.flag(t, "archive") != isTrue(archive)) continue;
            } else if (!withArchive && Json.flag(t, "archive")) continue;
            if ((isTrue(q.get("assigned_to_me")) || isTrue(q.get("assigned_me"))) && Json.lng(t, "assigned_to_user", 0) != me) continue;
            if ((isTrue(q.get("my")) || isTrue(q.get("only_my"))) && Json.lng(t, "user_id", 0) != me) continue;
            if (!matchesFilters(t, q)) continue;
            if (schedule != null && !Json.arr(schedule, "templates").contains(t.get("id"))) continue;
            if (!matchesCustomFields(t, conditions) || !dueIn(t, quickSort)) continue;
            if (search != null && !search.isEmpty()) {
                String s = search.toLowerCase(Locale.ROOT);
                String hay = (Json.str(t, "title", "") + " " + Json.str(t, "text", "") + " " + t.get("id")).toLowerCase(Locale.ROOT);
                if (!hay.contains(s)) continue;
            }
            Date created = date(Json.str(t, "news_date"));
            if (fromDate != null && created != null && created.before(fromDate)) continue;
            if (tillDate != null && created != null && created.after(tillDate)) continue;
            out.add(t);
        }
        String sort = firstOf(q, "sort", "sort_by", "sort_type", "order_by", "orderby");
        String direction = firstOf(q, "direction", "sort_direction", "order", "dir");
        String field = sort == null ? "id" : sort.contains("update") ? "update_date" : sort.contains("deadline") ? "deadline"
                : sort.contains("date") || sort.contains("create") ? "news_date" : "id";
        Comparator<JsonObject> cmp = field.equals("id")
                ? Comparator.comparingLong(t -> t.get("id").getAsLong())
                : Comparator.comparing((JsonObject t) -> Json.str(t, field, ""), String::compareTo)
                .thenComparingLong(t -> t.get("id").getAsLong());
        boolean asc = direction != null && direction.equalsIgnoreCase("asc");
        out.sort(asc ? cmp : cmp.reversed());
        return out;
    }

    private static boolean matchesFilters(JsonObject t, Map<String, String> q) {
        for (String[] names : FILTERS) {
            for (String name : names) {
                String value = q.get(name);
                if (value == null || value.isEmpty()) continue;
                Set<String> wanted = new HashSet<>();
                for (String v : value.replaceAll("[\\[\\]'\"()]", "").split(",")) if (!v.isBlank()) wanted.add(v.trim());
                Long actual = Json.lng(t, names[0]);
                if (!wanted.isEmpty() && !wanted.contains(String.valueOf(actual == null ? 0 : actual))) return false;
                break;
            }
        }
        return true;
    }

    /**
     * The list's custom-field conditions [{"name", "op", "value"}] (ops of CustomFieldMeta: CONTAINS, BEGINS,
     * ENDS, EQ, NE, GT, LT, GE, LE, EMPTY, NOT EMPTY) against the task's custom_fields {name: {"value"}}.
     */
    private static boolean matchesCustomFields(JsonObject t, JsonArray conditions) {
        if (conditions.size() == 0) return true;
        JsonObject fields = Json.parse(Json.str(t, "custom_fields", "{}")).getAsJsonObject();
        for (JsonElement e : conditions) {
            JsonObject c = e.getAsJsonObject();
            JsonElement f = fields.get(Json.str(c, "name", ""));
            if (f != null && f.isJsonObject()) f = f.getAsJsonObject().get("value");
            String actual = f == null || f.isJsonNull() ? "" : f.isJsonPrimitive() ? f.getAsString() : f.toString();
            String wanted = Json.str(c, "value", "");
            int cmp;
            try {
                cmp = Double.compare(Double.parseDouble(actual), Double.parseDouble(wanted));
            } catch (NumberFormatException notNumbers) {
                cmp = actual.compareTo(wanted);
            }
            boolean ok;
            switch (Json.str(c, "op", "EQ")) {
                case "CONTAINS": ok = actual.contains(wanted); break;
                case "BEGINS": ok = actual.startsWith(wanted); break;
                case "ENDS": ok = actual.endsWith(wanted); break;
                case "NE": ok = cmp != 0; break;
                case "GT": ok = !actual.isEmpty() && cmp > 0; break;
                case "LT": ok = !actual.isEmpty() && cmp < 0; break;
                case "GE": ok = !actual.isEmpty() && cmp >= 0; break;
                case "LE": ok = !actual.isEmpty() && cmp <= 0; break;
                case "EMPTY": ok = actual.isEmpty(); break;
                case "NOT EMPTY": ok = !actual.isEmpty(); break;
                default: ok = cmp == 0;
            }
            if (!ok) return false;
        }
        return true;
    }

    /** The compact tab's quick sort (Elements.QuickSort): deadline today, tomorrow, or tomorrow and later. */
    private static boolean dueIn(JsonObject t, String quickSort) {
        if (quickSort == null || quickSort.isEmpty()) return true;
        Date deadline = date(Json.str(t, "deadline"));
        if (deadline == null) return false;
        LocalDate day = deadline.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate today = LocalDate.now();
        switch (quickSort) {
            case "TODAY": return day.equals(today);
            case "TOMORROW": return day.equals(today.plusDays(1));
            default: return day.isAfter(today);
        }
    }

    private static boolean isTrue(String v) {
        return v != null && (v.equals("t") || v.equalsIgnoreCase("true") || v.equals("1"));
    }

    private static String firstOf(Map<String, String> q, String... names) {
        for (String n : names) if (q.get(n) != null && !q.get(n).isEmpty()) return q.get(n);
        return null;
    }

    /** Parses the date forms the client sends (also with the spaces squeezed out), or epoch seconds/ms. */
    static Date date(String s) {
        if (s == null || s.isEmpty()) return null;
        String v = s.replaceAll("['\"]", "").trim();
        if (v.matches("\\d{9,13}")) {
            long n = Long.parseLong(v);
            return new Date(n < 100_000_000_000L ? n * 1000 : n);
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-ddHH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
                "dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm", "dd.MM.yyyyHH:mm", "dd.MM.yyyy"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                return f.parse(v);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    // ---- changing ----

    /** POST news: {"action":"put","values":{...,"attachments":[...]},"point":[lon,lat]} -> {"newsId": id}. */
    private JsonObject create(Http.Req req) {
        JsonObject body = req.jsonObject();
        JsonObject v = Json.obj(body, "values");
        if (v == null) throw Http.badRequest("\"values\" is required");
        if (!Json.has(v, "title") && !Json.has(v, "text")) throw Http.badRequest("a task needs a title or a text");
        long id = store.nextId("task");
        JsonObject t = Json.o(
                "id", id,
                "user_id", req.userId(),
                "department_id", Json.lng(v, "department_id", Json.lng(req.user, "department_id", 0)),
                "news_date", createDate(v),
                "update_date", Json.now(),
                "title", Json.str(v, "title", ""),
                "text", Json.str(v, "text", ""),
                "news_type_id", Json.lng(v, "news_type_id", 0),
                "category_id", Json.lng(v, "category_id", 0),
                // the stage of a new task: in work (the client's ConfirmType: 0 rejected, 1 in work, 2 completed)
                "confirmed", 1,
                "archive", "f",
                "restricted", "f",
                "is_template", Json.tf(Json.flag(v, "is_template")),
                "assigned_status", store.defaultStatusId(),
                "assigned_to", 0,
                "assigned_to_user", 0,
                "custom_fields", customFields(v.get("custom_fields")),
                "deadline", Json.str(v, "deadline"),
                "system_data", Json.str(v, "system_data"));
        if (t.get("department_id").getAsLong() == 0) t.add("department_id", req.user.get("department_id"));
        for (String key : new String[]{"service_object_id", "service_object_layer_id", "contract_id"}) {
            if (Json.has(v, key)) t.addProperty(key, Json.lng(v, key));
        }
        for (String key : new String[]{"service_object_layer_title", "service_object_title"}) {
            if (Json.has(v, key)) t.addProperty(key, Json.str(v, key));
        }
        JsonArray point = Json.arr(body, "point");
        if (point.size() >= 2) {
            t.addProperty("lon", point.get(0).getAsDouble());
            t.addProperty("lat", point.get(1).getAsDouble());
            t.addProperty("zoom", 16);
        }
        store.tasks.put(id, t);
        attach(t, Json.arr(v, "attachments"));
        return Json.o("newsId", id, "res", 1, "resText", "created");
    }

    /** "news_date" (dd.MM.yyyy) + "news_hour" + "news_minute" -> "yyyy-MM-dd HH:mm:ss"; now when absent. */
    private static String createDate(JsonObject v) {
        Date day = date(Json.str(v, "news_date"));
        if (day == null) return Json.now();
        long ms = day.getTime() + Json.lng(v, "news_hour", 0) * 3_600_000L + Json.lng(v, "news_minute", 0) * 60_000L;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String customFields(JsonElement e) {
        if (e == null || e.isJsonNull()) return "{}";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** POST news/{id}: {"action":"post","confirmed":1|2,"confirmed_comment"}, {"action":"post","archive":"t"} or {"action":"delete"}. */
    private JsonObject action(Http.Req req) {
        JsonObject t = task(req);
        JsonObject body = req.jsonObject();
        String action = Json.str(body, "action", "post");
        if (action.equals("delete")) {
            t.addProperty("deleted", true);
            return Json.o("res", 1, "resText", "deleted");
        }
        if (Json.has(body, "values")) update(t, body.getAsJsonObject("values"), req.user);
        if (Json.has(body, "confirmed")) {
            t.addProperty("confirmed", Json.lng(body, "confirmed", 0));
            t.addProperty("confirmed_comment", Json.str(body, "confirmed_comment"));
        }
        if (body.has("archive")) t.addProperty("archive", Json.tf(Json.flag(body, "archive")));
        t.addProperty("update_date", Json.now());
        return Json.o("res", 1, "resText", "saved");
    }

    /** Applies the fields of JUpdatePackage (PATCH news/{id}) or of the assign call (news/{id}/update). */
    void update(JsonObject t, JsonObject b, JsonObject user) {
        for (String key : new String[]{"title", "text", "system_data"}) if (b.has(key)) t.add(key, b.get(key));
        for (String key : new String[]{"category_id", "news_type_id", "confirmed", "assigned_status"}) {
            if (Json.has(b, key)) t.addProperty(key, Json.lng(b, key));
        }
        for (String key : new String[]{"restricted", "archive"}) if (Json.has(b, key)) t.addProperty(key, Json.tf(Json.flag(b, key)));
        if (b.has("deadline")) t.add("deadline", b.get("deadline"));
        if (b.has("custom_fields")) t.addProperty("custom_fields", customFields(b.get("custom_fields")));
        if (b.has("assigned_organization_id")) {
            t.addProperty("assigned_to", Json.lng(b, "assigned_organization_id", 0));
            t.addProperty("assigned_change_date", Json.now());
        }
        if (b.has("assigned_user_id")) {
            long userId = Json.lng(b, "assigned_user_id", 0);
            if (userId != 0 && !store.users.containsKey(userId)) throw Http.notFound("user " + userId);
            t.addProperty("assigned_to_user", userId);
            if (userId != 0 && Json.lng(t, "assigned_to", 0) == 0) t.add("assigned_to", store.users.get(userId).get("department_id"));
            t.addProperty("assigned_change_date", Json.now());
        }
        JsonArray point = Json.arr(b, "point");
        if (point.size() >= 2) {
            t.addProperty("lon", point.get(0).getAsDouble());
            t.addProperty("lat", point.get(1).getAsDouble());
            t.addProperty("zoom", Json.lng(b, "pointZoom", 16));
        }
        if (Json.has(b, "update_comments")) {
            addComment(t.get("id").getAsLong(), user, null, Json.str(b, "update_comments"), true);
        }
        attach(t, Json.arr(b, "attachments"));
        t.addProperty("update_date", Json.now());
    }

    /** Moves uploaded files (named by "file") into the task's media lists. */
    private void attach(JsonObject t, JsonArray attachments) {
        long taskId = t.get("id").getAsLong();
        for (JsonElement e : attachments) {
            JsonObject a = e.getAsJsonObject();
            String stored = Json.str(a, "file");
            if (stored == null || !store.files.containsKey(stored)) throw Http.badRequest("file " + stored + " was not uploaded");
            String type = Json.str(a, "file_type", "FILE").toUpperCase(Locale.ROOT);
            String kind = type.equals("PHOTO") ? "photos" : type.equals("VIDEO") ? "video" : type.equals("SOUND") ? "sounds"
                    : type.equals("DIFVIDEO") ? "difvideo" : "files";
            List<JsonObject> list = store.media.computeIfAbsent(taskId, k -> new LinkedHashMap<>())
                    .computeIfAbsent(kind, k -> new ArrayList<>());
            String original = Json.str(a, "file_name", stored);
            String ext = stored.contains(".") ? stored.substring(stored.lastIndexOf('.') + 1) : "";
            JsonObject sticker = Json.has(a, "sticker_id") ? store.catalogItem("stickers", "id", Json.lng(a, "sticker_id", 0)) : null;
            list.add(Json.o(
                    "id", store.nextId("media"), "num", list.size() + 1, "name", original, "original_name", original,
                    "description", Json.str(a, "description", ""), "extension", ext, "file_name", stored,
                    "link", "/department_files/" + kind + "/" + stored,
                    "parent_photo_id", a.get("parent_photo_id"), "sticker", sticker, "file_source", a.get("file_source"),
                    "origin", a.get("origin"), "attachment", a.get("attachment"), "author", a.get("author"),
                    "kmz_photo_extension", null));
            if (kind.equals("photos") && (Json.flag(a, "main_photo") || !Json.has(t, "num_main_photo"))) {
                t.addProperty("num_main_photo", stored);
            }
        }
    }

    private List<JsonObject> mediaOf(JsonObject t, String kind) {
        return store.media.getOrDefault(t.get("id").getAsLong(), Map.of()).getOrDefault(kind, List.of());
    }

    private JsonObject deleteMedia(Http.Req req) {
        JsonObject t = task(req);
        long fileId = req.longParam("fileId");
        if (!mediaOf(t, kind(req)).removeIf(m -> m.get("id").getAsLong() == fileId)) throw Http.notFound("file " + fileId);
        return Json.o("res", 1, "resText", "deleted");
    }

    /** PUT news/{id}/stickers: {"files":[{"file_id","sticker_id"}]}, the stickers of all the task's
     * files: a file left out has none (the client lists only files with a sticker). */
    private JsonObject stickers(Http.Req req) {
        JsonObject t = task(req);
        Map<Long, JsonObject> byFile = new LinkedHashMap<>();
        for (JsonElement e : Json.arr(req.jsonObject(), "files")) {
            JsonObject f = e.getAsJsonObject();
            byFile.put(Json.lng(f, "file_id", -1), store.catalogItem("stickers", "id", Json.lng(f, "sticker_id", 0)));
        }
        for (String kind : KINDS) {
            for (JsonObject m : mediaOf(t, kind)) m.add("sticker", byFile.get(m.get("id").getAsLong()));
        }
        t.addProperty("update_date", Json.now());
        return Json.o("res", 1, "resText", "saved");
    }

    private JsonObject comment(Http.Req req, Long refId) {
        JsonObject t = task(req);
        String text = Json.str(req.jsonObject(), "comment");
        if (text == null || text.isBlank()) throw Http.badRequest("an empty comment");
        JsonObject c = addComment(t.get("id").getAsLong(), req.user, refId, text, false);
        t.addProperty("update_date", Json.now());
        return Json.o("res", 1, "resText", "added", "id", c.get("id"), "comment", commentJson(c));
    }

    private JsonObject addComment(long taskId, JsonObject user, Long refId, String text, boolean isUpdateNote) {
        List<JsonObject> list = store.comments.computeIfAbsent(taskId, k -> new ArrayList<>());
        int level = 0;
        if (refId != null) {
            JsonObject parent = list.stream().filter(c -> c.get("id").getAsLong() == refId).findFirst()
                    .orElseThrow(() -> Http.notFound("comment " + refId));
            level = (int) Json.lng(parent, "level", 0) + 1;
        }
        JsonObject c = Json.o("id", store.nextId("comment"), "news_id", taskId, "user_id", user.get("id"),
                "reference_id", refId, "level", level, "date", Json.now(),
                "comment", isUpdateNote ? "" : text, "update_text", isUpdateNote ? text : null, "visible", 1);
        list.add(c);
        return c;
    }

    /** A comment in the fields both comment parsers read (JComment and JNewsComment). */
    private JsonObject commentJson(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.add("newsId", c.get("news_id"));
        o.addProperty("fio", store.userFio(Json.lng(c, "user_id", 0)));
        o.addProperty("type", Json.has(c, "update_text") ? 1 : 0);
        return o;
    }

    /** POST/PATCH news/{id}/rating: {"rating": 1..5, "comment"} -> the rating as the client's Rating reads it. */
    private JsonObject rate(Http.Req req) {
        JsonObject t = task(req);
        JsonObject b = req.jsonObject();
        long taskId = t.get("id").getAsLong();
        JsonObject old = store.ratings.get(taskId);
        long now = System.currentTimeMillis();
        JsonObject rating = Json.o("rating", Math.max(1, Math.min(5, Json.lng(b, "rating", 5))),
                "comment", Json.str(b, "comment", ""),
                "datetime", old == null ? now : Json.lng(old, "datetime", now), "last_update", now,
                "author", Json.o("id", req.user.get("id"), "fio", Json.str(req.user, "fio")));
        store.ratings.put(taskId, rating);
        return rating;
    }

    // ---- statistics ----

    /** news/stats: counts by status, overall and grouped by category, type, department and assigned department. */
    private JsonObject stats(Http.Req req) {
        List<JsonObject> found = filtered(req);
        return Json.o(
                "statuses", statusCounts(found),
                "categories", grouped(found, "category_id", "category_id"),
                "types", grouped(found, "news_type_id", "type_id"),
                "departments", grouped(found, "department_id", "department_id"),
                "assignedDepartments", grouped(found, "assigned_to", "assigned_department_id"));
    }

    private static JsonArray statusCounts(List<JsonObject> tasks) {
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (JsonObject t : tasks) counts.merge(Json.lng(t, "assigned_status", 0), 1, Integer::sum);
        JsonArray out = new JsonArray();
        counts.forEach((status, count) -> out.add(Json.o("status_id", status, "count", count)));
        return out;
    }

    private static JsonArray grouped(List<JsonObject> tasks, String field, String idTag) {
        Map<Long, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject t : tasks) groups.computeIfAbsent(Json.lng(t, field, 0), k -> new ArrayList<>()).add(t);
        JsonArray out = new JsonArray();
        groups.forEach((id, list) -> out.add(Json.o(idTag, id, "statuses", statusCounts(list))));
        return out;
    }
}
