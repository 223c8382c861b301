/*
 * Wraps fastjson's static calls so the app reads and writes JSON through one class. parseArray and
 * parseJson turn a JSONException into null. The object methods let that exception reach the
 * caller.
 */
package app.common.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to and from the app's models (fastjson; beans bind through their getters and setters,
 * and their public fields). Empty text parses to null.
 */
public class JsonHelper {
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Same call as parseObject. Malformed text throws fastjson's unchecked JSONException here
     * instead of returning null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /** The list, or null when the text is not a JSON array of such objects. */
    public static <T> ArrayList<T> parseArray(String json, Class<T> clazz) {
        try {
            List<T> list = JSON.parseArray(json, clazz);
            // Copied into an ArrayList so callers get that concrete type whatever list fastjson
            // hands back.
            return list == null ? null : new ArrayList<>(list);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The parsed value (JSONObject, JSONArray, ...), or null when the text is not JSON. */
    public static Object parseJson(String text) {
        try {
            return JSON.parse(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
