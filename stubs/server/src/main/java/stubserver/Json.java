// Stand-in for the organisation's server, for local runs and tests: small Gson helpers shared by
// the handlers (building objects, reading optional members).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

/**
 * Shared Gson helpers: o, a and el turn Java values into JSON trees, while str, lng, dbl, flag,
 * arr and obj read members that may be absent or null and give null, a default, false or an empty
 * array instead of throwing.
 */
final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    /** Builds an object from key/value pairs: o("id", 1, "name", "x"). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonArray a(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(el(item));
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return a((Collection<?>) v);
        return new JsonPrimitive(v.toString());
    }

    static JsonElement parse(String text) {
        if (text == null || text.isBlank()) return new JsonObject();
        return JsonParser.parseString(text);
    }

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static String str(JsonObject o, String key) {
        if (!has(o, key)) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String key, String def) {
        String s = str(o, key);
        return s == null ? def : s;
    }

    /** Reads a number that may also arrive as a string ("12"); null when absent or not a number. */
    static Long lng(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.isEmpty()) return null;
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static long lng(JsonObject o, String key, long def) {
        Long v = lng(o, key);
        return v == null ? def : v;
    }

    static Double dbl(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.isEmpty()) return null;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The client's flags come as true/false, "t"/"f", "true"/"false" or 1/0. */
    static boolean flag(JsonObject o, String key) {
        String s = str(o, key);
        return s != null && (s.equals("t") || s.equalsIgnoreCase("true") || s.equals("1"));
    }

    static String tf(boolean b) {
        return b ? "t" : "f";
    }

    static JsonArray arr(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    /** Server time in the "yyyy-MM-dd HH:mm:ss" form the task and comment parsers expect. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long nowSec() {
        return System.currentTimeMillis() / 1000;
    }
}
