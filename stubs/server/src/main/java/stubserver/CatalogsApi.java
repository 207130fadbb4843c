// Stand-in for the organisation's server, for local runs and tests: the catalogs the client
// downloads after sign-in (categories, task types and their groups, statuses, capabilities,
// allowed states, states, custom fields, stickers, contracts, user types, tags), departments and
// users, and the lists the layer-object filters and reports read.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Http.Style.API;
import static stubserver.Http.Style.LEGACY;

final class CatalogsApi {
    private final Store store;

    CatalogsApi(Store store) {
        this.store = store;
    }

    /**
     * Each catalog answers {"<tag>": [...], "items": [...], "total": n}: the old list classes read
     * the array under their inner tag, the newer ones under "items". The first path of each is the
     * one the client names (or, for list classes not in the tree, the one to use); the others are
     * aliases.
     */
    void register(Http.Router r) {
        catalog(r, "categories", "categories", "/category", "/categories");
        catalog(r, "newstypes", "newstypes", "/newstypes", "/newstype", "/news_types");
        catalog(r, "newstype_groups", "groups", "/newstypes/groups", "/newstype/groups", "/news_types/groups");
        catalog(r, "statuses", "statuses", "/statuses", "/status");
        catalog(r, "capabilities", "capabilities", "/capabilities");
        catalog(r, "allowed", "allowed", "/allowed", "/capabilities/allowed");
        catalog(r, "states", "states", "/states", "/capabilities/states");
        catalog(r, "custom_fields", "custom_fields", "/customfields", "/custom_fields");
        catalog(r, "stickers", "stickers", "/stickers");
        catalog(r, "contracts", "items", "/contracts/list", "/contracts");
        catalog(r, "user_types", "items", "/users/types/list", "/users/types");
        catalog(r, "tags", "items", "/users/tags/list", "/users/tags");

        r.add("GET", "/departments", true, LEGACY, req -> wrap("departments", departments()));
        r.add("GET", "/departments/list", true, LEGACY, req -> wrap("departments", departments()));
        r.add("GET", "/users", true, LEGACY, req -> wrap("users", users(null)));
        r.add("GET", "/departments/{id}/users", true, LEGACY, req -> wrap("users", users(req.longParam("id"))));
        r.add("GET", "/organizations/list", true, API, req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : store.departments.values()) out.add(Json.o("id", d.get("id"), "name", Json.str(d, "name")));
            return Json.o("departments", Json.a(out), "total", out.size());
        });
        r.add("GET", "/clusters/list", true, API, req -> wrap("items", store.catalog("clusters")));
        r.add("GET", "/jreports/{reportId}/parameters/{parameterId}/values", true, API,
                req -> Json.a(store.catalog("report_values")));
    }

    private void catalog(Http.Router r, String name, String tag, String... paths) {
        for (String path : paths) r.add("GET", path, true, LEGACY, req -> wrap(tag, store.catalog(name)));
    }

    private static JsonObject wrap(String tag, List<JsonObject> items) {
        JsonArray array = Json.a(items);
        JsonObject o = Json.o(tag, array, "total", items.size(), "limit", items.size(), "page", 1);
        if (!tag.equals("items")) o.add("items", array);
        return o;
    }

    private List<JsonObject> departments() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : store.departments.values()) {
            long id = d.get("id").getAsLong();
            JsonObject copy = d.deepCopy();
            copy.addProperty("users_count", String.valueOf(
                    store.users.values().stream().filter(u -> Json.lng(u, "department_id", 0) == id).count()));
            out.add(copy);
        }
        return out;
    }

    private List<JsonObject> users(Long departmentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : store.users.values()) {
            if (departmentId != null && Json.lng(u, "department_id", 0) != departmentId) continue;
            out.add(AccountsApi.listUserJson(store, u));
        }
        return out;
    }
}
