/*
 * Reads a JSON value as a long, accepting Long, Integer or numeric String values, and returns the
 * given default for a missing key, any other type or a failed parse. sleep pauses the current
 * thread and swallows any exception.
 */
package app.ads.util;

import org.json.JSONObject;

public class JsonHelper {

    public static final long getLong(JSONObject json, long defaultValue, String key) {
        if (json.has(key)) {
            try {
                Object valueObject = json.get(key);
                if (valueObject instanceof Long) {
                    return ((Long) valueObject);
                } else if (valueObject instanceof Integer) {
                    return (Integer) valueObject;
                } else if (valueObject instanceof String) {
                    // A string such as "12" parses to 12; a non-numeric string throws, is printed
                    // below, and falls through to the default, as does a Double value.
                    return Long.parseLong((String) valueObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }


    public static void sleep(long millis) {
        try {
            // An interruption ends the pause early without being reported to the caller.
            Thread.sleep(millis);
        } catch (Exception e) {
        }
    }
}
