/*
 * Part of the stand-in for the app's server (see StubServer): small helpers that build the
 * JSON replies.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.List;

/** Builds JSON objects from key/value pairs and wraps them in the server's reply shape. */
final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** An object from alternating keys and values; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], el(kv[i + 1]));
            }
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(el(item));
        }
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            return arr((Collection<?>) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** {"status":{"code":code,"msg":msg},"data":data}; data is {} when null. */
    static JsonObject reply(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.add("status", obj("code", code, "msg", msg));
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    static JsonObject ok(JsonObject data) {
        return reply(0, "ok", data);
    }

    static JsonObject fail(int code) {
        return reply(code, Codes.message(code), null);
    }

    /** Puts one page of rows into data: the list under listKey, plus pn and the page count. */
    static JsonObject page(JsonObject data, String listKey, List<JsonObject> rows, int pn, String... countKeys) {
        int pages = (rows.size() + Store.PAGE_SIZE - 1) / Store.PAGE_SIZE;
        int from = Math.min(rows.size(), (pn - 1) * Store.PAGE_SIZE);
        int to = Math.min(rows.size(), from + Store.PAGE_SIZE);
        data.add(listKey, arr(rows.subList(from, to)));
        data.addProperty("pn", pn);
        for (String key : countKeys) {
            data.addProperty(key, pages);
        }
        return data;
    }

    static String str(JsonElement e) {
        return GSON.toJson(e);
    }
}
