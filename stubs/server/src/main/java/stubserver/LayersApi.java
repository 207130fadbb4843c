// Stand-in for the organisation's server, for local runs and tests: map layer groups and layers,
// and the layer objects ("features") of the layer-object library: listed by page and filter,
// fetched by bounding box, read, created, edited, deleted, with their files, links, reference
// values and a text search.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Http.Style.API;
import static stubserver.Http.Style.LEGACY;

/**
 * Serves layer groups, layers and their objects from the maps held by Store. register binds each
 * route to a handler, and layer and feature turn path ids into stored objects or a not-found
 * error. createFeature and patchFeature both go through applyChanges, which writes attributes and
 * geometry and appends uploaded photos, files and page links to the object's file list. Bounds
 * taken from the stored GeoJSON geometry drive both the bbox query and a layer's bounding box.
 * When no object of a layer has coordinates, the bounding box falls back to the map_extent
 * setting.
 */
final class LayersApi {
    static final String GEOM = "geom";
    /** File type ids of the eis lists (ObjectFileType: 3 photo, 4 file); 5 is a web link. */
    static final int PHOTO_TYPE = 3;
    static final int FILE_TYPE = 4;
    static final int PAGE_TYPE = 5;

    private final Store store;

    LayersApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.add("GET", "/groups/withLayers", true, API, req -> groupsWithLayers());
        r.add("GET", "/groups", true, API, req -> Json.o("groups", Json.a(new ArrayList<>(store.layerGroups.values())),
                "mapExtent", mapExtent()));
        r.add("GET", "/layers", true, LEGACY, req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : store.layers.values()) out.add(Json.o("groupId", l.get("groupId"), "order", l.get("order"), "layer", layerJson(l)));
            return Json.o("layers", Json.a(out));
        });
        r.add("GET", "/layers/system/style", true, API, req -> store.usersStyle);
        r.add("POST", "/layers/feature/bbox", true, API, this::bbox);
        r.add("GET", "/layers/eis/{id}", true, API, req -> {
            long layerId = layer(req).get("id").getAsLong();
            JsonArray out = new JsonArray();
            for (Long fid : features(layerId).keySet()) out.add(Json.o("layerObjectId", fid, "files", filesJson(layerId, fid)));
            return out;
        });
        r.add("GET", "/layers/eis/{id}/{oid}", true, API, req -> {
            long layerId = layer(req).get("id").getAsLong();
            return Json.o("files", filesJson(layerId, feature(req).get("fid").getAsLong()));
        });
        r.add("GET", "/layers/{id}", true, API, req -> {
            JsonObject l = layer(req);
            return Json.o("layer", Json.o("layer", layerJson(l), "groupId", l.get("groupId")));
        });
        r.add("GET", "/layers/{id}/info", true, LEGACY, req -> {
            JsonObject l = layer(req);
            JsonObject info = layerJson(l);
            info.add("groupId", l.get("groupId"));
            return Json.o("layer", info);
        });
        r.add("GET", "/layers/{id}/bbox", true, API, req -> Json.o("boundingBox", boundingBox(layer(req))));
        r.add("GET", "/layers/{id}/features", true, API, this::listFeatures);
        r.add("POST", "/layers/{id}/features", true, API, this::createFeature);
        r.add("GET", "/layers/{id}/features/{oid}", true, API, req -> featureResponse(req));
        r.add("GET", "/layers/{id}/feature/{oid}", true, API, req -> featureResponse(req));
        r.add("DELETE", "/layers/{id}/features/{oid}", true, API, req -> {
            JsonObject f = feature(req);
            long layerId = req.longParam("id");
            features(layerId).remove(f.get("fid").getAsLong());
            store.featureFiles.getOrDefault(layerId, new LinkedHashMap<>()).remove(f.get("fid").getAsLong());
            return Json.o("success", true, "fid", f.get("fid"));
        });
        r.add("PATCH", "/layers/{id}/feature/{oid}", true, API, this::patchFeature);
        r.add("GET", "/layers/{id}/fields/{key}/values", true, API, req -> {
            layer(req);
            JsonArray values = store.fieldValues.get(req.param("id") + "/" + req.param("key"));
            return values == null ? new JsonArray() : values;
        });
        r.add("GET", "/geocoding", true, API, this::geocoding);
    }

    // ---- layers ----

    private JsonObject layer(Http.Req req) {
        JsonObject l = store.layers.get(req.longParam("id"));
        if (l == null) throw Http.notFound("layer " + req.param("id"));
        return l;
    }

    /** A layer in the form both the layer-object library and the old JNewLayer read. */
    private JsonObject layerJson(JsonObject l) {
        JsonArray fields = new JsonArray();
        int order = 0;
        for (JsonElement e : Json.arr(l, "fields")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            order++;
            f.addProperty("id", order);
            f.addProperty("order", order);
            f.addProperty("nameRu", Json.str(f, "rusName"));
            f.addProperty("htmlEscape", true);
            f.addProperty("popupView", Json.flag(f, "view"));
            fields.add(f);
        }
        JsonObject o = Json.o(
                "id", l.get("id"), "name", Json.str(l, "name"), "owner", 1, "isEditable", true, "isStyleEditable", false,
                "info", Json.o("id", l.get("id"), "typeName", Json.str(l, "typeName"), "style", Json.str(l, "style"),
                        "service", "WMS", "poly", !"Point".equalsIgnoreCase(Json.str(l, "geometryType")), "requestUrl", "", "tileSize", 256),
                "geometryType", Json.str(l, "geometryType"), "layerType", "vector",
                "access", l.get("access"), "fields", fields);
        if (l.has("titleFields")) o.add("titleFields", l.get("titleFields"));
        if (l.has("subTitleFields")) o.add("subTitleFields", l.get("subTitleFields"));
        return o;
    }

    private JsonObject groupsWithLayers() {
        JsonArray groups = new JsonArray();
        for (JsonObject g : store.layerGroups.values()) {
            JsonObject group = g.deepCopy();
            JsonArray layers = new JsonArray();
            for (JsonObject l : store.layers.values()) {
                if (Json.lng(l, "groupId", 0) != g.get("id").getAsLong()) continue;
                layers.add(Json.o("groupId", g.get("id"), "order", l.get("order"), "layer", layerJson(l)));
            }
            group.add("groupLayers", layers);
            groups.add(group);
        }
        return Json.o("groups", groups, "mapExtent", mapExtent());
    }

    private JsonObject mapExtent() {
        JsonArray e = store.settings.getAsJsonArray("map_extent");
        return Json.o("id", 1, "name", "City", "extent", Json.o("minX", e.get(0), "minY", e.get(1), "maxX", e.get(2),
                "maxY", e.get(3), "projection", "EPSG:4326"));
    }

    private JsonObject boundingBox(JsonObject l) {
        double[] box = null;
        for (JsonObject f : features(l.get("id").getAsLong()).values()) box = union(box, bounds(f));
        if (box == null) {
            JsonArray e = store.settings.getAsJsonArray("map_extent");
            box = new double[]{e.get(0).getAsDouble(), e.get(1).getAsDouble(), e.get(2).getAsDouble(), e.get(3).getAsDouble()};
        }
        return Json.o("crs", "EPSG:4326", "minx", box[0], "miny", box[1], "maxx", box[2], "maxy", box[3]);
    }

    // ---- features ----

    private Map<Long, JsonObject> features(long layerId) {
        return store.features.computeIfAbsent(layerId, k -> new LinkedHashMap<>());
    }

    private JsonObject feature(Http.Req req) {
        JsonObject l = layer(req);
        JsonObject f = features(l.get("id").getAsLong()).get(req.longParam("oid"));
        if (f == null) throw Http.notFound("object " + req.param("oid") + " of layer " + req.param("id"));
        return f;
    }

    private JsonObject featureResponse(Http.Req req) {
        JsonObject l = layer(req);
        JsonObject f = features(l.get("id").getAsLong()).get(req.longParam("oid"));
        // A missing object is {"feature": null}, which the library reports as "object not found".
        return Json.o("feature", f, "geomFieldName", GEOM);
    }

    /** GET layers/{id}/features?pageNumber&limit&cql_filter&orderBy&asc -> {"features": [...], "geomFieldName"}. */
    private JsonObject listFeatures(Http.Req req) {
        JsonObject l = layer(req);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : features(l.get("id").getAsLong()).values()) if (matchesCql(f, req.q("cql_filter"))) found.add(f);
        String orderBy = req.q("orderBy");
        if (orderBy != null && !orderBy.isEmpty()) {
            Comparator<JsonObject> cmp = Comparator.comparing(f -> Json.str(f, orderBy, ""), LayersApi::compareValues);
            found.sort("true".equalsIgnoreCase(req.q("asc")) ? cmp : cmp.reversed());
        }
        int total = found.size();
        Long limit = req.qLong("limit");
        if (limit != null && limit > 0) {
            long page = Math.max(1, req.qLong("pageNumber") == null ? 1 : req.qLong("pageNumber"));
            int from = (int) Math.min(total, (page - 1) * limit);
            found = found.subList(from, (int) Math.min(total, from + limit));
        }
        return Json.o("features", Json.a(found), "geomFieldName", GEOM, "totalFeatures", total);
    }

    static int compareValues(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    /** The CQL filter the client sends (see Cql): predicates joined by AND / OR in parentheses. */
    static boolean matchesCql(JsonObject f, String cql) {
        return Cql.matches(f, cql);
    }

    /**
     * POST layers/feature/bbox. The body names the layers and the extent; its exact member names
     * are read loosely: layer ids from "layersId"/"layers"/"layerIds"/"ids" (numbers, or objects with
     * an id), the corners from "extent" (southWest/northEast or _southWest/_northEast, each with
     * lat and lon or lng), or a "bbox" array [minLon, minLat, maxLon, maxLat].
     * Answers {"data": {"<layer typeName>": {"layerId", "geomFieldName", "features": [...]}}}.
     */
    private JsonObject bbox(Http.Req req) {
        JsonObject body = req.jsonObject();
        List<Long> layerIds = new ArrayList<>();
        for (String key : new String[]{"layersId", "layers", "layerIds", "layersIds", "ids"}) {
            for (JsonElement e : Json.arr(body, key)) {
                if (e.isJsonPrimitive()) layerIds.add((long) e.getAsDouble());
                else if (e.isJsonObject() && Json.has(e.getAsJsonObject(), "id")) layerIds.add(Json.lng(e.getAsJsonObject(), "id"));
            }
        }
        double[] box = extent(body);
        JsonObject data = new JsonObject();
        for (long layerId : layerIds) {
            JsonObject l = store.layers.get(layerId);
            if (l == null) continue;
            JsonArray inBox = new JsonArray();
            for (JsonObject f : features(layerId).values()) {
                double[] fb = bounds(f);
                if (box == null || (fb != null && fb[0] <= box[2] && fb[2] >= box[0] && fb[1] <= box[3] && fb[3] >= box[1])) inBox.add(f);
            }
            // A layer with nothing in the box is left out, as the map server answers only what it found.
            if (inBox.size() > 0) data.add(Json.str(l, "typeName"), Json.o("layerId", layerId, "geomFieldName", GEOM, "features", inBox));
        }
        return Json.o("data", data);
    }

    private static double[] extent(JsonObject body) {
        JsonArray bbox = Json.arr(body, "bbox");
        if (bbox.size() == 4) {
            return new double[]{bbox.get(0).getAsDouble(), bbox.get(1).getAsDouble(), bbox.get(2).getAsDouble(), bbox.get(3).getAsDouble()};
        }
        JsonObject e = Json.obj(body, "extent");
        if (e == null) return null;
        double[] sw = corner(e, "southWest", "_southWest", "sw", "min");
        double[] ne = corner(e, "northEast", "_northEast", "ne", "max");
        if (sw == null || ne == null) return null;
        return new double[]{Math.min(sw[0], ne[0]), Math.min(sw[1], ne[1]), Math.max(sw[0], ne[0]), Math.max(sw[1], ne[1])};
    }

    private static double[] corner(JsonObject e, String... names) {
        for (String n : names) {
            JsonObject c = Json.obj(e, n);
            if (c == null) continue;
            Double lat = Json.dbl(c, "lat");
            Double lon = Json.has(c, "lon") ? Json.dbl(c, "lon") : Json.dbl(c, "lng");
            if (lat != null && lon != null) return new double[]{lon, lat};
        }
        return null;
    }

    /** Bounds [minLon, minLat, maxLon, maxLat] of a feature's GeoJSON geometry, or null. */
    static double[] bounds(JsonObject f) {
        String geom = Json.str(f, GEOM);
        if (geom == null) return null;
        JsonElement g = Json.parse(geom);
        if (!g.isJsonObject() || !g.getAsJsonObject().has("coordinates")) return null;
        List<double[]> points = new ArrayList<>();
        collect(g.getAsJsonObject().get("coordinates"), points);
        double[] box = null;
        for (double[] p : points) box = union(box, new double[]{p[0], p[1], p[0], p[1]});
        return box;
    }

    private static void collect(JsonElement e, List<double[]> out) {
        if (!e.isJsonArray()) return;
        JsonArray a = e.getAsJsonArray();
        if (a.size() >= 2 && a.get(0).isJsonPrimitive() && a.get(1).isJsonPrimitive()) {
            out.add(new double[]{a.get(0).getAsDouble(), a.get(1).getAsDouble()});
        } else {
            for (JsonElement child : a) collect(child, out);
        }
    }

    private static double[] union(double[] a, double[] b) {
        if (a == null) return b;
        if (b == null) return a;
        return new double[]{Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[2], b[2]), Math.max(a[3], b[3])};
    }

    /** POST layers/{id}/features: {"attributes":[{name,type,value}],"geometry","photos","files","pages"} -> {"fid"}. */
    private JsonObject createFeature(Http.Req req) {
        JsonObject l = layer(req);
        long layerId = l.get("id").getAsLong();
        JsonObject body = req.jsonObject();
        long fid = store.nextId("feature");
        JsonObject f = Json.o("fid", fid);
        for (JsonElement e : Json.arr(l, "fields")) {
            String name = Json.str(e.getAsJsonObject(), "name");
            if (!name.equals("fid")) f.add(name, null);
        }
        applyChanges(l, f, body);
        features(layerId).put(fid, f);
        return Json.o("fid", fid, "success", true);
    }

    /** PATCH layers/{id}/feature/{oid}: attributes, geometry, added photos/files/pages, removeFiles/removePages/removePhotos. */
    private JsonObject patchFeature(Http.Req req) {
        JsonObject l = layer(req);
        JsonObject f = feature(req);
        JsonObject body = req.jsonObject();
        applyChanges(l, f, body);
        List<JsonObject> files = store.featureFiles.getOrDefault(l.get("id").getAsLong(), Map.of())
                .getOrDefault(f.get("fid").getAsLong(), new ArrayList<>());
        for (String key : new String[]{"removeFiles", "removePages", "removePhotos"}) {
            for (JsonElement id : Json.arr(body, key)) files.removeIf(file -> file.get("objectId").getAsLong() == id.getAsLong());
        }
        return Json.o("fid", f.get("fid"), "success", true);
    }

    private void applyChanges(JsonObject layer, JsonObject f, JsonObject body) {
        for (JsonElement e : Json.arr(body, "attributes")) {
            JsonObject a = e.getAsJsonObject();
            String name = Json.str(a, "name");
            if (name == null || name.equals("fid") || name.equals(GEOM)) continue;
            JsonElement v = a.get("value");
            f.add(name, v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v : new JsonPrimitive(v.toString()));
        }
        JsonObject g = Json.obj(body, "geometry");
        if (g != null) {
            JsonObject geometry = g.deepCopy();
            // The library sends a point wrapped in one more array ([[lon, lat]]); GeoJSON has [lon, lat].
            JsonArray c = Json.arr(geometry, "coordinates");
            if ("Point".equals(Json.str(geometry, "type")) && c.size() == 1 && c.get(0).isJsonArray()) geometry.add("coordinates", c.get(0));
            f.addProperty(GEOM, geometry.toString());
        } else if (Json.flag(body, "removeGeometry")) {
            f.add(GEOM, null);
        }
        long layerId = layer.get("id").getAsLong();
        long fid = f.get("fid").getAsLong();
        List<JsonObject> files = store.featureFiles.computeIfAbsent(layerId, k -> new LinkedHashMap<>())
                .computeIfAbsent(fid, k -> new ArrayList<>());
        addFiles(files, Json.arr(body, "photos"), PHOTO_TYPE);
        addFiles(files, Json.arr(body, "files"), FILE_TYPE);
        for (JsonElement e : Json.arr(body, "pages")) {
            JsonObject p = e.getAsJsonObject();
            files.add(Json.o("objectId", store.nextId("object_file"), "type", Json.o("id", PAGE_TYPE, "name", "page"),
                    "url", Json.str(p, "url"), "fileName", Json.str(p, "description", Json.str(p, "url"))));
        }
    }

    /** Photos and files are named by the "uuid" that /upload/cache returned. */
    private void addFiles(List<JsonObject> files, JsonArray added, int type) {
        for (JsonElement e : added) {
            JsonObject a = e.getAsJsonObject();
            String uuid = Json.str(a, "uuid");
            if (uuid == null || !store.files.containsKey(uuid)) throw Http.badRequest("file " + uuid + " was not uploaded");
            files.add(Json.o("objectId", store.nextId("object_file"), "type", Json.o("id", type, "name", type == PHOTO_TYPE ? "photo" : "file"),
                    "url", "/files/" + uuid, "fileName", Json.str(a, "name", uuid)));
        }
    }

    private JsonArray filesJson(long layerId, long fid) {
        return Json.a(store.featureFiles.getOrDefault(layerId, Map.of()).getOrDefault(fid, List.of()));
    }

    /** GET geocoding?layersId&query[&bbox] -> [{"layerId", "items": [{"label", "subTitle", "pkid"}]}]. */
    private JsonArray geocoding(Http.Req req) {
        String query = req.q("query") == null ? "" : req.q("query").toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (String id : (req.q("layersId") == null ? "" : req.q("layersId")).split(",")) {
            JsonObject l;
            try {
                l = store.layers.get(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                continue;
            }
            if (l == null) continue;
            List<String> searchable = new ArrayList<>();
            String titleField = null;
            String subtitleField = null;
            for (JsonElement e : Json.arr(l, "fields")) {
                JsonObject field = e.getAsJsonObject();
                if (Json.flag(field, "forSearch")) searchable.add(Json.str(field, "name"));
                if (Json.flag(field, "title") && titleField == null) titleField = Json.str(field, "name");
                else if (Json.flag(field, "forSearch") && subtitleField == null && !Json.flag(field, "title")) subtitleField = Json.str(field, "name");
            }
            JsonArray items = new JsonArray();
            for (JsonObject f : features(l.get("id").getAsLong()).values()) {
                boolean hit = query.isEmpty();
                for (String name : searchable) hit |= Json.str(f, name, "").toLowerCase(Locale.ROOT).contains(query);
                if (!hit) continue;
                items.add(Json.o("label", Json.str(f, titleField == null ? "fid" : titleField, ""),
                        "subTitle", subtitleField == null ? "" : Json.str(f, subtitleField, ""), "pkid", f.get("fid")));
            }
            out.add(Json.o("layerId", l.get("id"), "items", items));
        }
        return out;
    }
}
