/*
 * Server stand-in, part 1: the content the splash screen syncs (content check, tutorials, cities, products,
 * shades, textures), served from stubs/server/data with a last-updated time per kind that a run may change,
 * and paths a run may make unavailable (503, as a server under maintenance answers).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ContentRoutes {

    /** Last-updated time per kind, "dd/MM/yyyy HH:mm" as the app compares them. */
    public static final Map<String, String> lastUpdated = new LinkedHashMap<>();
    /** Paths (e.g. "/api/v3/content-check-api") that answer 503 until a run removes them. */
    public static final Set<String> unavailable = ConcurrentHashMap.newKeySet();

    static {
        reset();
    }

    /** Back to the first state: every kind last updated at 01/06/2026 09:00, every path available. */
    public static void reset() {
        for (String kind : new String[]{"cities", "products", "shades", "textures", "youtubelinks"}) {
            lastUpdated.put(kind, "01/06/2026 09:00");
        }
        unavailable.clear();
    }

    static void register(StubServer s) {
        route(s, "/api/v3/content-check-api", req -> {
            JsonObject body = new JsonObject();
            for (Map.Entry<String, String> e : lastUpdated.entrySet()) {
                JsonObject kind = new JsonObject();
                kind.addProperty("last_updated_at", e.getValue());
                kind.addProperty("url", req.base + "/api/v3/data/" + e.getKey() + ".json");
                body.add(e.getKey(), kind);
            }
            return s.ok(body);
        });
        route(s, "/api/v3/youtubelinks", req -> s.ok(StubServer.data("tutorials.json")));
        route(s, "/api/v3/getallthecities", req -> s.ok(StubServer.data("cities.json")));
        route(s, "/api/v3/gettheproductdata", req -> s.ok(localised(StubServer.data("products.json"), req.query.get("lang"))));
        route(s, "/api/v3/data/shades.json", req -> s.ok(StubServer.data("shades.json")));
        route(s, "/api/v3/data/textures.json", req -> {
            // Each texture's picture is served from here: a tile of its colour with darker grain.
            JsonArray textures = new JsonParser().parse(StubServer.data("textures.json")).getAsJsonArray();
            for (JsonElement texture : textures) {
                JsonObject o = texture.getAsJsonObject();
                o.addProperty("Image Name", req.base + "/api/v3/data/texture.png?colour=" + o.get("Colour").getAsString().substring(1));
            }
            return s.ok(textures);
        });
        route(s, "/api/v3/data/texture.png", req -> {
            int colour = Integer.parseInt(req.query.get("colour"), 16);
            BufferedImage tile = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    tile.setRGB(x, y, (x + y) % 8 < 2 ? (colour >> 1) & 0x7F7F7F : colour);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(tile, "png", png);
            return new StubServer.Reply(200, "image/png", png.toByteArray());
        });
    }

    private static void route(StubServer s, String path, StubServer.Route route) {
        s.route("GET", path, req -> unavailable.contains(path)
                ? s.json(503, "{\"status\":false,\"message\":\"Service unavailable\"}") : route.handle(req));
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
