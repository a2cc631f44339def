/*
 * Converts between JSON and objects with one shared Gson instance, and extracts single top-level
 * fields as strings.
 */
package vellanix.ezcx.net.apublic.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Json 工具
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    //解析失败返回 null
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static String parseMapToJson(Map<String, ?> map) {
        return gson.toJson(map);
    }

    //取顶层字段的值，没有或解析失败返回 null
    public static String getFieldValue(String json, String field) {
        try {
            // Written with the full Gson package name because this package has its own JsonParser
            // class; JSON that is not an object throws here and yields null.
            JsonObject object = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
            JsonElement element = object.get(field);
            if (element == null || element.isJsonNull()) {
                return null;
            }
            // Primitives give their plain text, e.g. the number 5 becomes "5"; objects and arrays
            // give their JSON text.
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
