// Stand-in for the organisation's server, for local runs and tests: server probe and versions,
// flexible configuration, sign-in (login + password, or phone digits + the sign-in service's user
// id), registration, the current user, profile edits, uploads of avatars and push registration.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static stubserver.Http.Style.API;
import static stubserver.Http.Style.LEGACY;

/**
 * Registers account, configuration, file and push routes on the router and answers them from the
 * shared Store, whose users the handlers read and change in place. Sign-in may set a seeded user's
 * password and returns a token from store.issueToken, which the routes registered with auth set to
 * true need before they run, and a password change in editUser calls store.revokeTokens for that
 * user. Users are rendered by authJson for the sign-in and current-user answers and by the static
 * listUserJson, which CatalogsApi also calls, with tags and type resolved through tagsOf and
 * typeOf. Uploaded bytes go to store.storeFile and come back through png, which falls back to
 * PLACEHOLDER_PNG when no stored file matches the name.
 */
final class AccountsApi {
    /** The exact text the sign-in screen matches to tell the user that the phone's sign-in id changed. */
    static final String WRONG_CREDENTIALS_TEXT = "Неправильный логин и/или пароль";
    /** A 1x1 transparent PNG, served for icons, logos and avatars nobody uploaded. */
    static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final Store store;

    AccountsApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.add("GET", "/hi", false, API, req -> Json.o("res", 1, "resText", "hi"));
        // "/rest/version" answers JSON; "/version" (no /rest) answers the map server's version as text.
        r.add("GET", "/version", false, LEGACY, req -> req.rest ? versionJson() : Json.str(store.versions, "mapsurfer"));
        r.add("GET", "/configuration/flexible", false, API, this::flexible);
        r.add("GET", "/configuration/service-objects", true, API, req ->
                Json.o("service_objects", Json.o("layer", Json.o("id", Json.lng(store.settings, "service_objects_layer_id")))));
        r.add("GET", "/configuration", true, LEGACY, this::trackerConfiguration);
        r.add("POST", "/authentication", false, LEGACY, this::authenticate);
        r.add("POST", "/registration/checklogin", false, API, req ->
                Json.o("check", store.userByLogin(Json.str(req.jsonObject(), "login")) == null));
        r.add("POST", "/registration", false, API, this::registerUser);
        r.add("GET", "/departments/public", false, API, req -> publicDepartments());
        r.add("GET", "/users/current", true, LEGACY, this::currentUser);
        r.add("GET", "/users/{id}", true, API, req -> {
            JsonObject u = store.users.get(req.longParam("id"));
            if (u == null) throw Http.notFound("user " + req.param("id"));
            return listUserJson(store, u);
        });
        r.add("PATCH", "/users/{id}", true, API, this::editUser);
        r.add("POST", "/files/upload", true, API, req -> upload(req));
        r.add("POST", "/upload/cache", true, API, req -> {
            JsonObject o = upload(req);
            o.add("uuid", o.get("name"));
            return o;
        });
        r.add("GET", "/users/{id}/avatar/fit/{w}/{h}", false, API, req -> avatar(req.longParam("id")));
        r.add("GET", "/users/{id}/avatar", false, API, req -> avatar(req.longParam("id")));
        r.add("GET", "/users/types/{id}/icon", false, API, req -> png(null));
        r.add("POST", "/mobile/register", true, API, req -> push(req, true));
        r.add("POST", "/mobile/unregister", true, API, req -> push(req, false));
        // Served files: department logos, category and type icons, task media, object files.
        r.add("GET", "/department_files/{dir}/{name}", false, API, req -> png(req.param("name")));
        r.add("GET", "/files/{name}", false, API, req -> png(req.param("name")));
    }

    private JsonObject versionJson() {
        return Json.o("version", Json.str(store.versions, "version"),
                "cerebellum", Json.str(store.versions, "cerebellum"),
                "mapinformer_android", Json.str(store.versions, "mapinformer_android"));
    }

    /** The flexible configuration; the server list and the tracker daemon point at the host the
     * client used to reach this server. */
    private JsonObject flexible(Http.Req req) {
        JsonObject conf = store.flexible.deepCopy();
        conf.getAsJsonObject("mobileapp").addProperty("login_with_password", store.loginWithPassword);
        String host = req.host == null ? req.hostName() : req.host;
        // A compare_pattern_url given as a path is served here (Pictures.compare).
        String compare = Json.str(conf.getAsJsonObject("mobileapp"), "compare_pattern_url");
        if (compare != null && !compare.startsWith("http")) {
            conf.getAsJsonObject("mobileapp").addProperty("compare_pattern_url", "http://" + host + "/rest/" + compare);
        }
        JsonArray servers = new JsonArray();
        servers.add(Json.o("label", "Local stand-in server", "host", host, "is_secure", false));
        conf.add("network", Json.o("hosts", Json.o("public-servers", servers)));
        for (JsonElement mode : conf.getAsJsonObject("geolocation").getAsJsonObject("monitoring_modes").getAsJsonArray("android")) {
            mode.getAsJsonObject().addProperty("automapDaemonHost", req.hostName());
            mode.getAsJsonObject().addProperty("automapDaemonPort", Json.lng(store.settings, "tracker_daemon_port"));
        }
        return Json.o("configuration", conf);
    }

    /** The old tracker settings (JServerConfiguration reads "tracking" -> "android"). */
    private JsonObject trackerConfiguration(Http.Req req) {
        JsonObject android = Json.o(
                "automapDaemonHost", req.hostName(),
                "automapDaemonPort", Json.lng(store.settings, "tracker_daemon_port"),
                "timerSendingFrequency", 1,
                "activityTypeFast", Json.o("time", 30, "distance", 100),
                "activityWalking", Json.o("time", 60, "distance", 50));
        return Json.o("tracking", Json.o("android", android));
    }

    /**
     * Body {"action":"post","login","password","rememberme"}. Phone accounts sign in with the phone
     * digits as login and the sign-in service's user id as password; a seeded account without a
     * password takes the first one it is given.
     */
    private JsonObject authenticate(Http.Req req) {
        JsonObject body = req.jsonObject();
        String login = Json.str(body, "login");
        String password = Json.str(body, "password");
        JsonObject user = store.userByLogin(login);
        if (user == null || password == null) throw new Http.HttpError(401, WRONG_CREDENTIALS_TEXT);
        if (!Json.has(user, "password")) {
            user.addProperty("password", password);
        } else if (!password.equals(Json.str(user, "password"))) {
            throw new Http.HttpError(401, WRONG_CREDENTIALS_TEXT);
        }
        JsonObject out = authJson(user);
        // The sign-in answer (JAuthentication) carries the tracking flag as "t"/"f"; /users/current as a boolean.
        out.addProperty("tracking", Json.tf(Json.flag(user, "tracking")));
        out.addProperty("token", store.issueToken(user.get("id").getAsLong()));
        return out;
    }

    /** The signed-in user as JAuthentication and AuthenticationAnswer read it. */
    private JsonObject authJson(JsonObject u) {
        return Json.o(
                "id", u.get("id"),
                "fio", Json.str(u, "fio"),
                "role_id", u.get("role_id"),
                "department_id", u.get("department_id"),
                "matrix", "{}",
                "avatar_update_date", Json.lng(u, "avatar_update_date", 0),
                "tags", tagsOf(store, u),
                "user_info", u.get("user_info"),
                "type", typeOf(store, u),
                "organization_ids", Json.arr(u, "organization_ids"),
                "glonass_id", Json.lng(u, "glonass_id", 0),
                "tracking", Json.flag(u, "tracking"));
    }

    /** A user as the users lists (JUser) read it: flags as "t"/"f", tags and type expanded. */
    static JsonObject listUserJson(Store store, JsonObject u) {
        long id = u.get("id").getAsLong();
        long taskCount = store.tasks.values().stream()
                .filter(t -> !Json.flag(t, "deleted") && Json.lng(t, "assigned_to_user", 0) == id).count();
        return Json.o(
                "id", id,
                "login", Json.str(u, "login"),
                "fio", Json.str(u, "fio"),
                "role_id", u.get("role_id"),
                "department_id", u.get("department_id"),
                "type", typeOf(store, u),
                "tags", tagsOf(store, u),
                "task_count", taskCount,
                "tracking", Json.tf(Json.flag(u, "tracking")),
                "avatar_update_date", Json.lng(u, "avatar_update_date", 0),
                "organization_ids", Json.arr(u, "organization_ids"),
                "workgroup_ids", Json.arr(u, "workgroup_ids"),
                "user_info", u.get("user_info"));
    }

    static JsonArray tagsOf(Store store, JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement id : Json.arr(u, "tags")) {
            JsonObject tag = store.catalogItem("tags", "id", id.getAsLong());
            if (tag != null) out.add(tag);
        }
        return out;
    }

    static JsonObject typeOf(Store store, JsonObject u) {
        JsonObject type = store.catalogItem("user_types", "id", Json.lng(u, "type_id", 1));
        return type == null ? Json.o("id", 1, "title", "Staff") : type;
    }

    private JsonObject currentUser(Http.Req req) {
        JsonObject out = authJson(req.user);
        out.add("department_id", req.user.get("department_id"));
        out.add("map_extent", store.settings.get("map_extent"));
        out.add("task_defaults", null);
        return out;
    }

    /** Body of RegistrationDataDTO: status, fio, address, email, department_id, login, paswd. */
    private JsonObject registerUser(Http.Req req) {
        JsonObject body = req.jsonObject();
        String login = Json.str(body, "login");
        if (login == null || login.isEmpty()) throw Http.badRequest("login is required");
        if (store.userByLogin(login) != null) throw new Http.HttpError(409, "login " + login + " is already registered");
        long departmentId = Json.lng(body, "department_id", firstPublicDepartment());
        if (!store.departments.containsKey(departmentId)) throw Http.badRequest("no department " + departmentId);
        long id = store.nextId("user");
        JsonObject user = Json.o(
                "id", id, "login", login, "password", Json.str(body, "paswd"),
                "fio", Json.str(body, "fio", "User_" + login), "role_id", 7, "department_id", departmentId,
                "glonass_id", 0, "tracking", false, "type_id", 1, "tags", new JsonArray(),
                "organization_ids", Json.a(List.of(departmentId)), "workgroup_ids", new JsonArray(),
                "user_info", Json.o("email", Json.str(body, "email", ""), "phone", login, "passport", "",
                        "address", Json.str(body, "address", "")));
        store.users.put(id, user);
        store.catalogChanged("Users");
        return listUserJson(store, user);
    }

    private long firstPublicDepartment() {
        for (JsonObject d : store.departments.values()) if (Json.flag(d, "is_public")) return d.get("id").getAsLong();
        return store.departments.keySet().iterator().next();
    }

    private JsonObject publicDepartments() {
        List<JsonObject> out = new ArrayList<>();
        JsonArray extent = store.settings.getAsJsonArray("map_extent");
        for (JsonObject d : store.departments.values()) {
            if (!Json.flag(d, "is_public")) continue;
            long id = d.get("id").getAsLong();
            long users = store.users.values().stream().filter(u -> Json.lng(u, "department_id", 0) == id).count();
            out.add(Json.o("id", id, "name", Json.str(d, "name"), "map_extent_id", 1,
                    "map_extent", Json.o("id", 1, "name", "City", "extent", extent),
                    "users_count", users, "logo", d.get("logo"), "people_dep", Json.flag(d, "people_dep"),
                    "arm_view", Json.flag(d, "arm_view"), "right_id", d.get("right_id")));
        }
        return Json.o("departments", Json.a(out));
    }

    /** Multipart upload (any part name: "images", "Filedata", "file") -> {"name": stored name}. */
    JsonObject upload(Http.Req req) {
        Http.Part part = Http.filePart(req);
        return Json.o("name", store.storeFile(part.fileName, part.data), "original_name", part.fileName, "size", part.data.length);
    }

    /** PATCH /rest/users/{id}: fio, email, phone, paswd and avatar_file_name (null removes it). */
    JsonObject editUser(Http.Req req) {
        long id = req.longParam("id");
        JsonObject user = store.users.get(id);
        if (user == null) throw Http.notFound("user " + id);
        if (id != req.userId() && Json.lng(req.user, "role_id", 0) != 10) throw new Http.HttpError(403, "not allowed");
        JsonObject body = req.jsonObject();
        JsonObject info = user.getAsJsonObject("user_info");
        if (Json.has(body, "fio")) user.addProperty("fio", Json.str(body, "fio"));
        if (Json.has(body, "email")) info.addProperty("email", Json.str(body, "email"));
        if (Json.has(body, "phone")) info.addProperty("phone", Json.str(body, "phone"));
        if (Json.has(body, "paswd") && !Json.str(body, "paswd").isEmpty()
                && !Json.str(body, "paswd").equals(Json.str(user, "password"))) {
            user.addProperty("password", Json.str(body, "paswd"));
            // A new password ends the user's sessions: their apps must sign in again with it.
            store.revokeTokens(id);
        }
        if (body.has("avatar_file_name")) {
            user.add("avatar_file", body.get("avatar_file_name"));
            user.addProperty("avatar_update_date", Json.nowSec());
        }
        store.catalogChanged("Users");
        return Json.o("avatar_update_date", Json.lng(user, "avatar_update_date", 0), "email", Json.str(info, "email"),
                "fio", Json.str(user, "fio"), "user_info", info);
    }

    private Http.Resp avatar(long userId) {
        JsonObject u = store.users.get(userId);
        return png(u == null ? null : Json.str(u, "avatar_file"));
    }

    /** Sends a stored file, or the placeholder image when there is no such file. */
    Http.Resp png(String storedName) {
        byte[] data = storedName == null ? null : store.files.get(storedName);
        if (data == null) return new Http.Resp(200, "image/png", PLACEHOLDER_PNG);
        String lower = storedName.toLowerCase();
        String type = lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".png") ? "image/png" : "application/octet-stream";
        return new Http.Resp(200, type, data);
    }

    private JsonObject push(Http.Req req, boolean register) {
        String regId = Json.str(req.jsonObject(), "regId");
        List<String> regs = store.pushRegistrations.computeIfAbsent(req.userId(), k -> new ArrayList<>());
        regs.remove(regId);
        if (register && regId != null) regs.add(regId);
        return Json.o("res", 1, "resText", register ? "registered" : "unregistered");
    }
}
