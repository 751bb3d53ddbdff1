/*
 * Stand-in for the app's backend: small helpers that build the JSON envelopes the client parses
 * (returncode / sysDesc / data).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** An object from key/value pairs; null values are left out. */
    static Map<String, Object> o(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k + 1 < keyValues.length; k += 2) {
            if (keyValues[k + 1] != null) {
                map.put((String) keyValues[k], keyValues[k + 1]);
            }
        }
        return map;
    }

    static Map<String, Object> ok() {
        return o("returncode", 1, "sysDesc", "");
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> map = ok();
        if (data != null) {
            map.put("data", data);
        }
        return map;
    }

    static Map<String, Object> err(int code, String description) {
        return o("returncode", code, "sysDesc", description);
    }

    static List<Object> list() {
        return new ArrayList<>();
    }

    static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    static long toLong(String value, long fallback) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** A posted JSON array of strings ("[\"a\",\"b\"]"); a plain value gives a one-item list. */
    static List<String> strings(String value) {
        List<String> result = new ArrayList<>();
        if (value == null || value.trim().isEmpty()) {
            return result;
        }
        try {
            JsonElement element = JsonParser.parseString(value);
            if (element.isJsonArray()) {
                for (JsonElement item : element.getAsJsonArray()) {
                    result.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
                }
                return result;
            }
        } catch (Exception ignored) {
            // not JSON: a single value
        }
        result.add(value);
        return result;
    }

    /** Display text for a time stamp in milliseconds. */
    static String showtime(long millis) {
        long age = System.currentTimeMillis() - millis;
        if (age < 24L * 3600 * 1000) {
            return new SimpleDateFormat("HH:mm").format(new Date(millis));
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
