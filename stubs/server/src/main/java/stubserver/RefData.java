/*
 * Stand-in for the app's backend: reads the reference lists (countries, cities, phone codes,
 * languages, hobby tags, purchase items, ...) from the JSON files in stubs/server/data. They are
 * looked up in the folder named by the system property stubserver.data, then in
 * stubs/server/data under the working folder or one of its parents, then on the class path.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class RefData {

    private static final Map<String, JsonObject> CACHE = new ConcurrentHashMap<>();

    private RefData() {
    }

    static JsonObject file(String name) {
        return CACHE.computeIfAbsent(name, RefData::load);
    }

    /** The "items" array of a list file. */
    static JsonArray items(String name) {
        return file(name).getAsJsonArray("items");
    }

    static JsonElement get(String name, String key) {
        JsonElement element = file(name).get(key);
        return element == null ? new JsonArray() : element.deepCopy();
    }

    static String value(String name, String key) {
        return valueIn(items(name), key);
    }

    /** The "value" of the {key, value} item with this key in a list, or "". */
    static String valueIn(JsonElement list, String key) {
        for (JsonElement item : list.getAsJsonArray()) {
            JsonObject object = item.getAsJsonObject();
            if (object.get("key").getAsString().equals(key)) {
                return object.get("value").getAsString();
            }
        }
        return "";
    }

    static String cityName(String country, int city) {
        JsonElement list = file("cities.json").get(country);
        if (list == null || !list.isJsonArray()) {
            return "";
        }
        for (JsonElement item : list.getAsJsonArray()) {
            if (item.getAsJsonObject().get("key").getAsString().equals(String.valueOf(city))) {
                return item.getAsJsonObject().get("value").getAsString();
            }
        }
        return "";
    }

    /** A purchase item by its Google product id (itemId) or its productId. */
    static JsonObject purchaseItem(String id) {
        for (JsonElement item : file("merchandise.json").getAsJsonArray("data")) {
            JsonObject object = item.getAsJsonObject();
            if (object.get("itemId").getAsString().equals(id) || object.get("productId").getAsString().equals(id)) {
                return object;
            }
        }
        return null;
    }

    private static JsonObject load(String name) {
        try {
            File file = locate(name);
            if (file != null) {
                try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
            InputStream in = RefData.class.getClassLoader().getResourceAsStream(name);
            if (in == null) {
                in = RefData.class.getClassLoader().getResourceAsStream("data/" + name);
            }
            if (in == null) {
                throw new IllegalStateException("reference data file not found: " + name);
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    private static File locate(String name) {
        String dir = System.getProperty("stubserver.data");
        if (dir != null && new File(dir, name).isFile()) {
            return new File(dir, name);
        }
        File folder = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (folder != null) {
            File candidate = new File(folder, "stubs/server/data/" + name);
            if (candidate.isFile()) {
                return candidate;
            }
            folder = folder.getParentFile();
        }
        return null;
    }
}
