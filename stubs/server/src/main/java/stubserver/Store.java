// Stand-in for the organisation's server, for local runs and tests: the data it holds in memory,
// loaded from the seed file stubserver/seed.json and changed by requests. Entities are kept as
// Gson objects in the client's own field names, so handlers send them with little mapping.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Store {
    final JsonObject versions;
    final JsonObject settings;
    final JsonObject flexible;
    final JsonObject usersStyle;
    volatile boolean loginWithPassword;

    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<Long, JsonObject> departments = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> catalogs = new HashMap<>();
    final Map<String, Long> capabilityIds = new LinkedHashMap<>();

    final Map<Long, JsonObject> tasks = new LinkedHashMap<>();
    final Map<Long, List<JsonObject>> comments = new HashMap<>();
    /** Task id -> media kind (photos, video, sounds, files, difvideo) -> attachments. */
    final Map<Long, Map<String, List<JsonObject>>> media = new HashMap<>();
    final Map<Long, JsonObject> ratings = new HashMap<>();

    final Map<Long, JsonObject> layerGroups = new LinkedHashMap<>();
    final Map<Long, JsonObject> layers = new LinkedHashMap<>();
    /** Layer id -> fid -> feature (flat object of primitives; "geom" holds GeoJSON text). */
    final Map<Long, Map<Long, JsonObject>> features = new LinkedHashMap<>();
    /** Layer id -> fid -> attached files and pages as the eis endpoint lists them. */
    final Map<Long, Map<Long, List<JsonObject>>> featureFiles = new HashMap<>();
    final Map<String, JsonArray> fieldValues = new HashMap<>();

    final Map<Long, JsonObject> schedules = new LinkedHashMap<>();
    final List<JsonObject> locations = new ArrayList<>();
    final List<JsonObject> gauges = new ArrayList<>();
    final Map<Long, List<String>> pushRegistrations = new HashMap<>();
    /** Version (epoch ms of the last change) of each catalog group, sent with every answer as the
     * header "X-Application-Environment-Version-<group>"; clients re-download a group when it grows. */
    final Map<String, Long> catalogVersions = new ConcurrentHashMap<>();

    /** Uploaded files by stored name; they are served back under /department_files and /files. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();

    private Store(JsonObject seed) throws IOException {
        versions = seed.getAsJsonObject("versions");
        settings = seed.getAsJsonObject("settings");
        flexible = seed.getAsJsonObject("flexible");
        usersStyle = seed.getAsJsonObject("users_style");
        loginWithPassword = Boolean.parseBoolean(System.getProperty("stubserver.loginWithPassword",
                String.valueOf(Json.flag(settings, "login_with_password"))));

        for (String group : new String[]{"Configuration", "Organizations", "Users", "Types", "User-Refbooks", "Common"}) {
            catalogVersions.put(group, System.currentTimeMillis());
        }
        for (JsonObject u : list(seed, "users")) put(users, "user", u.get("id").getAsLong(), u);
        for (JsonObject d : list(seed, "departments")) put(departments, "department", d.get("id").getAsLong(), d);
        for (String name : new String[]{"categories", "newstypes", "newstype_groups", "statuses", "user_types", "tags",
                "states", "custom_fields", "stickers", "contracts", "clusters", "report_values"}) {
            catalogs.put(name, list(seed, name));
        }
        // Capabilities are named in the seed; each gets an id and an "allowed" row whose states
        // (ids from the states catalog) must all hold for the capability to apply.
        List<JsonObject> caps = new ArrayList<>();
        List<JsonObject> allowed = new ArrayList<>();
        JsonObject allowedStates = seed.getAsJsonObject("allowed_states");
        long capId = 0;
        for (JsonElement e : seed.getAsJsonArray("capabilities")) {
            String name = e.getAsString();
            capId++;
            capabilityIds.put(name, capId);
            caps.add(Json.o("id", capId, "name", name));
            JsonArray states = allowedStates.has(name) ? allowedStates.getAsJsonArray(name) : new JsonArray();
            allowed.add(Json.o("id", capId, "capability_id", capId, "states", states.toString()));
        }
        catalogs.put("capabilities", caps);
        catalogs.put("allowed", allowed);

        for (JsonObject t : list(seed, "tasks")) put(tasks, "task", t.get("id").getAsLong(), t);
        for (JsonObject m : list(seed, "media")) seedMedia(m);
        for (JsonObject c : list(seed, "comments")) {
            noteId("comment", c.get("id").getAsLong());
            comments.computeIfAbsent(c.get("news_id").getAsLong(), k -> new ArrayList<>()).add(c);
        }
        for (JsonObject g : list(seed, "layer_groups")) put(layerGroups, "layer_group", g.get("id").getAsLong(), g);
        for (JsonObject l : list(seed, "layers")) put(layers, "layer", l.get("id").getAsLong(), l);
        JsonObject seedFeatures = seed.getAsJsonObject("features");
        for (String layerId : seedFeatures.keySet()) {
            Map<Long, JsonObject> byFid = features.computeIfAbsent(Long.parseLong(layerId), k -> new LinkedHashMap<>());
            for (JsonElement e : seedFeatures.getAsJsonArray(layerId)) {
                JsonObject f = e.getAsJsonObject();
                // Feature values must be primitives for the layer-object client, so the geometry
                // is kept as GeoJSON text.
                if (f.has("geom") && f.get("geom").isJsonObject()) f.addProperty("geom", f.get("geom").toString());
                long fid = f.get("fid").getAsLong();
                noteId("feature", fid);
                byFid.put(fid, f);
            }
        }
        JsonObject values = seed.getAsJsonObject("field_values");
        for (String key : values.keySet()) fieldValues.put(key, values.getAsJsonArray(key));
        for (JsonObject s : list(seed, "schedules")) {
            put(schedules, "schedule", s.get("id").getAsLong(), s);
            for (JsonElement t : Json.arr(s, "times")) noteId("schedule_time", t.getAsJsonObject().get("id").getAsLong());
        }
        locations.addAll(list(seed, "locations"));
        gauges.addAll(list(seed, "gauges"));
    }

    /** Loads the seed from the class path (stubserver/seed.json), or from the source tree when the
     * resources are not on the class path. */
    static Store load() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) {
            Path p = Paths.get("stubs/server/src/main/resources/stubserver/seed.json");
            if (!Files.exists(p)) throw new IOException("stubserver/seed.json is neither on the class path nor at " + p.toAbsolutePath());
            in = Files.newInputStream(p);
        }
        try (InputStream stream = in) {
            return new Store(Json.parse(new String(stream.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** A seeded attachment, listed as an uploaded one; a photo's picture is drawn (Pictures.seedJpeg). */
    private void seedMedia(JsonObject m) throws IOException {
        JsonObject item = m.deepCopy();
        long taskId = item.remove("news_id").getAsLong();
        String kind = item.remove("kind").getAsString();
        JsonElement parent = item.remove("parent_template_name");
        JsonObject picture = item.remove("picture").getAsJsonObject();
        JsonElement stickerId = item.remove("sticker_id");
        item.add("sticker", stickerId == null ? null : catalogItem("stickers", "id", stickerId.getAsLong()));
        files.put(Json.str(item, "file_name"), Pictures.seedJpeg(picture, parent == null ? null : parent.getAsString()));
        noteId("media", item.get("id").getAsLong());
        media.computeIfAbsent(taskId, k -> new LinkedHashMap<>()).computeIfAbsent(kind, k -> new ArrayList<>()).add(item);
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.arr(seed, key)) out.add(e.getAsJsonObject());
        return out;
    }

    private void put(Map<Long, JsonObject> map, String kind, long id, JsonObject o) {
        map.put(id, o);
        noteId(kind, id);
    }

    private void noteId(String kind, long id) {
        lastIds.merge(kind, id, Math::max);
    }

    /** Next free id of a kind ("task", "comment", "user", ...). */
    long nextId(String kind) {
        long id = lastIds.getOrDefault(kind, 0L) + 1;
        lastIds.put(kind, id);
        return id;
    }

    // ---- accounts and tokens ----

    String issueToken(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** Ends every session of the user (a changed password signs them out everywhere). */
    void revokeTokens(long userId) {
        tokens.values().removeIf(id -> id == userId);
    }

    JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Long id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    JsonObject userByLogin(String login) {
        if (login == null) return null;
        String plain = login.startsWith("+") ? login.substring(1) : login;
        for (JsonObject u : users.values()) {
            String l = Json.str(u, "login");
            if (plain.equals(l) || login.equals(l)) return u;
        }
        return null;
    }

    String userFio(long id) {
        JsonObject u = users.get(id);
        return u == null ? null : Json.str(u, "fio");
    }

    // ---- catalogs ----

    List<JsonObject> catalog(String name) {
        return catalogs.getOrDefault(name, List.of());
    }

    JsonObject catalogItem(String name, String idKey, long id) {
        for (JsonObject o : catalog(name)) {
            Long v = Json.lng(o, idKey);
            if (v != null && v == id) return o;
        }
        return null;
    }

    String departmentName(long id) {
        JsonObject d = departments.get(id);
        return d == null ? null : Json.str(d, "name");
    }

    long defaultStatusId() {
        for (JsonObject s : catalog("statuses")) if (Json.flag(s, "default")) return s.get("id").getAsLong();
        return 1;
    }

    // ---- files ----

    /** Stores uploaded bytes under a new unique name that keeps the original extension. */
    String storeFile(String originalName, byte[] data) {
        String ext = "";
        if (originalName != null && originalName.lastIndexOf('.') > 0) ext = originalName.substring(originalName.lastIndexOf('.'));
        String name = UUID.randomUUID().toString().replace("-", "") + ext.replaceAll("[^A-Za-z0-9.]", "");
        files.put(name, data);
        return name;
    }

    /** Marks a catalog group ("Users", "Organizations", ...) as changed now. */
    void catalogChanged(String group) {
        catalogVersions.merge(group, System.currentTimeMillis(), (old, now) -> Math.max(old + 1, now));
    }
}
