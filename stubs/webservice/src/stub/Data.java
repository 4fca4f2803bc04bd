/*
 * Part of the web service stand-in: the data it keeps in memory. Every table maps an id to a row of
 * strings; a row holds the fields the app posted under their posted names, plus "id" and the owning
 * account's "user_id". seed.json beside this folder seeds what no screen can create.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Data {

    private static final Map<String, Map<String, Map<String, String>>> TABLES = new LinkedHashMap<>();
    private static int lastId;

    static {
        reset();
    }

    /** The folder of the stand-in (seed.json, pages/), relative to the project root by default. */
    static Path home() {
        return Path.of(System.getProperty("webservice.home", "stubs/webservice"));
    }

    /** Drops everything and loads the seed again. */
    public static synchronized void reset() {
        TABLES.clear();
        WebService.PHOTOS.clear();
        lastId = 100;
        try {
            Map<String, List<Map<String, String>>> seed = new Gson().fromJson(
                    Files.readString(home().resolve("seed.json")),
                    new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
            seed.forEach((name, rows) -> rows.forEach(row -> table(name).put(row.get("id"), new LinkedHashMap<>(row))));
        } catch (IOException e) {
            throw new IllegalStateException("no seed.json under " + home().toAbsolutePath(), e);
        }
    }

    public static synchronized Map<String, Map<String, String>> table(String name) {
        return TABLES.computeIfAbsent(name, n -> new LinkedHashMap<>());
    }

    /** Adds a row with a new id and returns it. */
    public static Map<String, String> insert(String table, Map<String, String> fields) {
        Map<String, String> row = new LinkedHashMap<>(fields);
        row.put("id", String.valueOf(++lastId));
        table(table).put(row.get("id"), row);
        return row;
    }

    /** The rows of a table that belong to an account. */
    public static List<Map<String, String>> of(String table, String account) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : table(table).values()) {
            if (account.equals(row.get("user_id"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    static String newToken() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
