package app.common.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to and from the app's models (fastjson; beans bind through their getters and setters).
 * Empty text parses to null.
 */
public class WordSessionHelper {
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> ArrayList<T> parseArray(String json, Class<T> clazz) {
        List<T> list = JSON.parseArray(json, clazz);
        return list == null ? null : new ArrayList<>(list);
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
