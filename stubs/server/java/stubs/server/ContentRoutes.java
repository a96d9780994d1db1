/*
 * Server stand-in, part 1: the content the splash screen syncs (content check, tutorials, cities, products,
 * shades, textures), served from stubs/server/data with a last-updated time per kind that a run may change.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContentRoutes {

    /** Last-updated time per kind, "dd/MM/yyyy HH:mm" as the app compares them. */
    public static final Map<String, String> lastUpdated = new LinkedHashMap<>();

    static {
        for (String kind : new String[]{"cities", "products", "shades", "textures", "youtubelinks"}) {
            lastUpdated.put(kind, "01/06/2026 09:00");
        }
    }

    static void register(StubServer s) {
        s.route("GET", "/api/v3/content-check-api", req -> {
            JsonObject body = new JsonObject();
            for (Map.Entry<String, String> e : lastUpdated.entrySet()) {
                JsonObject kind = new JsonObject();
                kind.addProperty("last_updated_at", e.getValue());
                kind.addProperty("url", req.base + "/api/v3/data/" + e.getKey() + ".json");
                body.add(e.getKey(), kind);
            }
            return s.ok(body);
        });
        s.route("GET", "/api/v3/youtubelinks", req -> s.ok(StubServer.data("tutorials.json")));
        s.route("GET", "/api/v3/getallthecities", req -> s.ok(StubServer.data("cities.json")));
        s.route("GET", "/api/v3/gettheproductdata", req -> s.ok(localised(StubServer.data("products.json"), req.query.get("lang"))));
        s.route("GET", "/api/v3/data/shades.json", req -> s.ok(StubServer.data("shades.json")));
        s.route("GET", "/api/v3/data/textures.json", req -> s.ok(StubServer.data("textures.json")));
    }

    /** Each item's "name" in the asked language where the data has a "name_<lang>", without the extra keys. */
    static JsonArray localised(String data, String lang) {
        JsonArray items = new JsonParser().parse(data).getAsJsonArray();
        for (JsonElement item : items) {
            JsonObject o = item.getAsJsonObject();
            if (lang != null && o.has("name_" + lang)) {
                o.add("name", o.get("name_" + lang));
            }
            o.keySet().removeIf(k -> k.startsWith("name_"));
        }
        return items;
    }
}
