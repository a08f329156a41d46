/*
 * Reads values out of Gson trees without throwing on missing or mismatched data. Every reader
 * funnels through getElement, which walks the dotted path one object member at a time; primitive
 * narrows the result to a JsonPrimitive, and the typed getters convert it or fall back to a
 * default. The multi-key forms try their keys in order, so the list order sets which spelling
 * wins. normalize rewrites a tree in place. The builder classes wrap a fresh JsonObject or
 * JsonArray that callers fill in.
 */
package json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe reads from Gson trees. A key may be a dotted path ("config.radio.baseUrl"); a missing
 * member, a JSON null or a value of the wrong kind gives the default. The forms that take several
 * keys return the first that is present, for responses that spell a name more than one way.
 */
public final class JsonUtils {

    /**
     * Only static helpers, so instances are never made.
     */
    private JsonUtils() {
    }

    /** The element at a dotted path, or null. */
    public static JsonElement getElement(JsonElement json, String path) {
        if (json == null || path == null) {
            return null;
        }
        // The path "a.b" on {"a":{"b":1}} goes root, then member a, then member b, giving 1; on
        // {"a":[1]} the second step finds an array, not an object, and gives null.
        JsonElement current = json;
        for (String name : path.split("\\.")) {
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            current = current.getAsJsonObject().get(name);
        }
        // A JSON null at the end of the path counts as absent, so callers never see a JsonNull.
        return current == null || current.isJsonNull() ? null : current;
    }

    private static JsonElement first(JsonElement json, String... keys) {
        // This returns the first key that is present at all, whatever its kind, so getObject does
        // not fall through to a later key when an earlier one holds an array or a string.
        for (String key : keys) {
            JsonElement element = getElement(json, key);
            if (element != null) {
                return element;
            }
        }
        return null;
    }

    private static JsonPrimitive primitive(JsonElement json, String path) {
        JsonElement element = getElement(json, path);
        return element != null && element.isJsonPrimitive() ? element.getAsJsonPrimitive() : null;
    }

    public static String getString(JsonElement json, String path, String defaultValue) {
        JsonPrimitive value = primitive(json, path);
        return value != null ? value.getAsString() : defaultValue;
    }

    public static String getString(JsonElement json, String path) {
        return getString(json, path, (String) null);
    }

    /** The first of two or more keys that is present; the 3-argument form is (path, default). */
    public static String getString(JsonElement json, String defaultValue, String key, String otherKey, String... moreKeys) {
        // The first two keys are tried with a null default, so the real default applies only after
        // moreKeys also miss; getString(json, "x", "Title", "title") gives "x" only when neither
        // key exists.
        String value = findString(json, null, key, otherKey);
        return value != null ? value : findString(json, defaultValue, moreKeys);
    }

    public static String findString(JsonElement json, String defaultValue, String... keys) {
        for (String key : keys) {
            JsonPrimitive value = primitive(json, key);
            if (value != null) {
                return value.getAsString();
            }
        }
        return defaultValue;
    }

    public static String getFromKeys(JsonElement json, String defaultValue, String... keys) {
        return findString(json, defaultValue, keys);
    }

    public static String optString(JsonElement json, String path) {
        return getString(json, path, (String) null);
    }

    public static int getInt(JsonElement json, String path, int defaultValue) {
        JsonPrimitive value = primitive(json, path);
        // Gson parses a string primitive for getAsInt, so "12" gives 12, while "abc" or a boolean
        // throws NumberFormatException and becomes the default.
        try {
            return value != null ? value.getAsInt() : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getInt(JsonElement json, int defaultValue, String... keys) {
        for (String key : keys) {
            // Only presence decides the key: if the first present key holds text that is not a
            // number, the default comes back without trying the later keys.
            if (primitive(json, key) != null) {
                return getInt(json, key, defaultValue);
            }
        }
        return defaultValue;
    }

    public static int getIntFromKeys(JsonElement json, int defaultValue, String... keys) {
        return getInt(json, defaultValue, keys);
    }

    public static long getLong(JsonElement json, String path) {
        JsonPrimitive value = primitive(json, path);
        try {
            // A missing or unparseable value gives 0, so 0 cannot be told apart from absence here.
            return value != null ? value.getAsLong() : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static Number getNumber(JsonElement json, String path) {
        JsonPrimitive value = primitive(json, path);
        // Unlike getInt, a numeric string such as "5" gives null, since only number primitives
        // pass.
        return value != null && value.isNumber() ? value.getAsNumber() : null;
    }

    public static boolean getBoolean(JsonElement json, String path) {
        JsonPrimitive value = primitive(json, path);
        // getAsBoolean on a string is Boolean.parseBoolean, so "TRUE" gives true but the number 1
        // gives false; a missing value gives false.
        return value != null && value.getAsBoolean();
    }

    public static JsonObject getObject(JsonElement json, String... keys) {
        JsonElement element = first(json, keys);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    public static JsonObject getJsonObject(JsonElement json, String path) {
        return getObject(json, path);
    }

    public static JsonObject findObject(JsonElement json, String... keys) {
        return getObject(json, keys);
    }

    public static JsonObject getObjectByKeys(JsonElement json, String... keys) {
        return getObject(json, keys);
    }

    public static JsonObject findMember(JsonElement json, String... keys) {
        return getObject(json, keys);
    }

    public static JsonArray getArray(JsonElement json, String path) {
        JsonElement element = getElement(json, path);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    public static JsonArray getJsonArray(JsonElement json, String path) {
        return getArray(json, path);
    }

    public static JsonArray toJsonArray(Collection<?> values) {
        JsonArray array = new JsonArray();
        for (Object value : values) {
            if (value instanceof Number) {
                array.add((Number) value);
            } else if (value instanceof Boolean) {
                array.add((Boolean) value);
            } else {
                // Anything that is not a number or a boolean is stored as its toString text, and a
                // null entry becomes a JSON null.
                array.add(value == null ? null : value.toString());
            }
        }
        return array;
    }

    /** Renames every member, at any depth, to begin with a lower-case letter ("Title" -> "title"). */
    public static void normalize(JsonElement json) {
        if (json == null) {
            return;
        }
        if (json.isJsonArray()) {
            for (JsonElement item : json.getAsJsonArray()) {
                normalize(item);
            }
        } else if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            // The entries are copied first because the loop removes and adds members, which would
            // break an iteration over the live entry set.
            List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(object.entrySet());
            for (Map.Entry<String, JsonElement> entry : entries) {
                String key = entry.getKey();
                // Children are renamed before their parent's key, and the value keeps its
                // identity, so the renamed member holds the already normalized subtree.
                normalize(entry.getValue());
                if (!key.isEmpty() && Character.isUpperCase(key.charAt(0))) {
                    String lower = Character.toLowerCase(key.charAt(0)) + key.substring(1);
                    object.remove(key);
                    // add replaces an existing member, so {"Title":"a","title":"b"} can end as
                    // {"title":"a"}, with the upper-case spelling winning.
                    object.add(lower, entry.getValue());
                }
            }
        }
    }

    /** A new JSON object for a request or response body, built up through its json member. */
    public static class JsonResponseBuilder {
        public final JsonObject json = new JsonObject();
        /**
         * Both fields name the same object, so writes through either are visible through the
         * other.
         */
        public final JsonObject jsonObject = json;
    }

    public static class ObjectBuilder extends JsonResponseBuilder {
    }

    public static class Builder extends JsonResponseBuilder {
        public void setId(String id) {
            json.addProperty("id", id);
        }

        public void setLocalId(Long localId) {
            // A null localId is written as a JSON null rather than being left out.
            json.addProperty("localId", localId);
        }
    }

    public static class JsonArrayBuilder {
        public final JsonArray json = new JsonArray();

        public JsonArrayBuilder(Collection<? extends JsonElement> items) {
            // Elements are added by reference, so later changes to an item show up in this array.
            for (JsonElement item : items) {
                json.add(item);
            }
        }
    }
}
