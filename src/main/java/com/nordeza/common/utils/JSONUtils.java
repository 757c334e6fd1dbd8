/*
 * Static wrappers over the org.json opt getters that first turn a null object or key into the
 * empty result. Each method stands alone and does not throw for a missing key.
 */
package com.nordeza.common.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads from org.json objects: a null object, a missing key or a value of another type
 * gives null (objects, arrays, strings) or 0 (numbers).
 */
public class JSONUtils {

    public static String getString(JSONObject object, String key) {
        // The has and isNull checks return a JSON null as null instead of the text "null" that
        // optString gives. A number comes back as its text, so 5 gives "5".
        if (object == null || key == null || !object.has(key) || object.isNull(key)) return null;
        return object.optString(key);
    }

    public static int getInt(JSONObject object, String key) {
        // optInt coerces values: "12" gives 12, 3.7 gives 3, and anything unparsable gives 0.
        return object == null || key == null ? 0 : object.optInt(key);
    }

    public static double getDouble(JSONObject object, String key) {
        return object == null || key == null ? 0 : object.optDouble(key, 0);
    }

    public static JSONObject getJsonObject(JSONObject object, String key) {
        return object == null || key == null ? null : object.optJSONObject(key);
    }

    public static JSONObject getJsonObject(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }

    public static JSONArray getJsonArray(JSONObject object, String key) {
        return object == null || key == null ? null : object.optJSONArray(key);
    }
}
