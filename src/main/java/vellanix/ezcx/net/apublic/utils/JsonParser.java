/*
 * Reads a top-level JSON field as a string through JsonUtils.getFieldValue.
 */
package vellanix.ezcx.net.apublic.utils;

/**
 * Json 取值（同 JsonUtils.getFieldValue）
 */
public class JsonParser {

    public static String getValue(String json, String key) {
        return JsonUtils.getFieldValue(json, key);
    }
}
