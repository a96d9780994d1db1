/*
 * Server stand-in: inspiration content (trends, videos, articles, wall art, testimonials), served from
 * stubs/server/data/inspiration.json in the asked language ("title_<lang>" etc. where the data has one),
 * testimonials in the asked language only, with the pictures the data names served from this server.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

public class InspirationRoutes {

    /** The fields the data gives per language as "<field>_<lang>". */
    private static final String[] LOCALISED = {"title", "description", "question"};

    static void register(StubServer s) {
        JsonObject data = new JsonParser().parse(StubServer.data("inspiration.json")).getAsJsonObject();
        serveImages(s, data);
        s.route("GET", "/api/v3/trends", req -> s.ok(content(data.get("trends"), req)));
        s.route("GET", "/api/v3/videos", req -> s.ok(content(data.get("videos"), req)));
        s.route("GET", "/api/v3/gettheblogsdata", req -> s.ok(content(data.get("articles"), req)));
        s.route("GET", "/api/v3/diy", req -> s.ok(content(data.get("diy"), req)));
        // Testimonials are recorded in one language each; a language with none gets an empty list.
        s.route("GET", "/masterpainter/api/v3/testimonial", req -> {
            JsonArray spoken = new JsonArray();
            String lang = req.query.getOrDefault("lang", "en");
            for (JsonElement item : data.getAsJsonArray("testimonials")) {
                if (lang.equals(item.getAsJsonObject().get("lang").getAsString())) spoken.add(item);
            }
            return s.ok(content(spoken, req));
        });
        s.route("GET", "/api/wallart", req -> s.ok(content(data.get("wallart"), req)));
    }

    /** A copy of the data in the asked language, its picture paths made into this server's URLs. */
    static JsonElement content(JsonElement data, StubServer.Req req) {
        JsonElement copy = data.deepCopy();
        prepare(copy, req.query.get("lang"), req.base);
        return copy;
    }

    private static void prepare(JsonElement e, String lang, String base) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) prepare(item, lang, base);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String field : LOCALISED) {
                if (lang != null && o.has(field + "_" + lang)) o.add(field, o.get(field + "_" + lang));
                o.keySet().removeIf(k -> k.startsWith(field + "_"));
            }
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                JsonElement v = entry.getValue();
                if (v.isJsonPrimitive() && v.getAsString().startsWith("/")) {
                    entry.setValue(new JsonPrimitive(base + v.getAsString()));
                } else {
                    prepare(v, lang, base);
                }
            }
        }
    }

    /** Serves every picture path ("/...png") the data names. */
    static void serveImages(StubServer s, JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement item : (JsonArray) e) serveImages(s, item);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) serveImages(s, entry.getValue());
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/") && e.getAsString().endsWith(".png")) {
            byte[] png = picture(e.getAsString());
            s.route("GET", e.getAsString(), req -> new StubServer.Reply(200, "image/png", png));
        }
    }

    /** A small plain PNG whose colour follows the path, so pictures differ. */
    static byte[] picture(String path) {
        BufferedImage image = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 12; y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
