package zxm.android.car.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/** In-memory records of the stand-in server: one list of JSON objects per collection. */
final class Store {
    private final Map<String, List<JsonObject>> colls = new LinkedHashMap<>();
    private final AtomicLong seq = new AtomicLong(1000);
    /** The seed file's top-level objects that are not collections (menu tree, version...). */
    final JsonObject seed;

    Store() {
        seed = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray() && !e.getKey().equals("menuTree")) {
                List<JsonObject> list = list(e.getKey());
                for (JsonElement x : e.getValue().getAsJsonArray()) list.add(x.getAsJsonObject().deepCopy());
            }
        }
    }

    synchronized List<JsonObject> list(String coll) {
        return colls.computeIfAbsent(coll, k -> new ArrayList<>());
    }

    synchronized List<JsonObject> find(String coll, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(coll)) if (p.test(o)) out.add(o);
        return out;
    }

    synchronized JsonObject first(String coll, String field, String value) {
        for (JsonObject o : list(coll)) if (value != null && value.equals(str(o, field))) return o;
        return null;
    }

    synchronized void add(String coll, JsonObject o) {
        list(coll).add(o);
    }

    synchronized boolean remove(String coll, JsonObject o) {
        return list(coll).remove(o);
    }

    String newId() {
        return String.valueOf(seq.incrementAndGet());
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A field as text: null when absent or JSON null, arrays and objects as JSON. */
    static String str(JsonObject o, String field) {
        if (o == null) return null;
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o.deepCopy());
        return a;
    }
}
