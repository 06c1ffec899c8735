// Stub server, the stand-in for the app's back end (stubs/server, named in the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-memory data of one server run: a fresh copy of seed.json plus SMS codes and uploads.
 * Entities are kept as Gson JsonObjects; ids of experts (1..99) and members (101..) never overlap,
 * and everything created at run time gets an id from 10000 on.
 */
final class Store {

    /** A refusal: the reply is {"code":-1,"message":...}. */
    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    final JsonObject db;
    String base = "";
    private long nextId = 10000;
    final Random random = new Random();
    /** mobile#type -> code, and mobile -> last code sent (any type). */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    private Store(JsonObject db) {
        this.db = db;
        // the seed's schedule says "day": days from today; turn it into a date
        for (JsonObject t : all("schedule")) {
            t.addProperty("date", LocalDate.now().plusDays(t.get("day").getAsInt()).toString());
        }
        // video/face-to-face ("other") offers the phone slots
        db.getAsJsonObject("slots").add("other", db.getAsJsonObject("slots").get("phone"));
    }

    static Store load(File seed) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    static void check(boolean ok, String message) {
        if (!ok) {
            throw new Refused(message);
        }
    }

    long newId() {
        return nextId++;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    JsonArray array(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Entities of a list whose fields equal the given values: where("orders", "expertId", "1", "status", "4"). */
    List<JsonObject> where(String name, String... fieldValues) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(name)) {
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                match &= s(o, fieldValues[i]).equals(fieldValues[i + 1]);
            }
            if (match) {
                list.add(o);
            }
        }
        return list;
    }

    JsonObject first(String name, String... fieldValues) {
        List<JsonObject> list = where(name, fieldValues);
        return list.isEmpty() ? null : list.get(0);
    }

    JsonObject byId(String name, String id) {
        return first(name, "id", id);
    }

    JsonObject need(String name, String id, String message) {
        JsonObject o = byId(name, id);
        check(o != null, message);
        return o;
    }

    static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String field) {
        String v = s(o, field);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /** A stored path ("/img/a.png", "/upload/3.jpg") as the URL this server serves it at. */
    String url(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    JsonArray urls(JsonElement paths) {
        JsonArray out = new JsonArray();
        if (paths != null && paths.isJsonArray()) {
            for (JsonElement p : paths.getAsJsonArray()) {
                out.add(url(p.getAsString()));
            }
        }
        return out;
    }

    /** Name of an expert or a member by id, "" if neither. */
    String userName(String id) {
        JsonObject u = byId("experts", id);
        return s(u != null ? u : byId("members", id), "name");
    }

    /** Newest first (highest id first). */
    static List<JsonObject> newest(List<JsonObject> list) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
            }
        });
        return list;
    }

    /** Page N (1-based) of the given size. */
    static List<JsonObject> page(List<JsonObject> list, int page, int size) {
        size = size < 1 ? 10 : size;
        int from = Math.max(page, 1) * size - size;
        return from >= list.size() ? new ArrayList<JsonObject>() : list.subList(from, Math.min(list.size(), from + size));
    }

    /** "a,b" -> [a, b]; "" -> []. */
    static List<String> split(String joined) {
        List<String> list = new ArrayList<>();
        for (String item : joined.split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }

    static JsonArray json(List<?> items) {
        JsonArray out = new JsonArray();
        for (Object item : items) {
            if (item instanceof JsonElement) {
                out.add((JsonElement) item);
            } else {
                out.add(String.valueOf(item));
            }
        }
        return out;
    }
}
