/*
 * Server stand-in: favourites and saved palettes of the colour and texture palette and the colour picker.
 * Favourites are kept in UserData.favourites as the app's Favourites model names them (id, user_id, type,
 * shade, texture), saved palettes in UserData.palettes as its ColorPickerProjectModel (project_id,
 * project_name, user_id, color: [{shade_name, shade_code, hex_code, sR, sG, sB}]), the colours taken from
 * the shades the content routes serve.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

public class PaletteRoutes {

    static void register(StubServer s) {
        s.route("POST", "/api/palette/favorite", req -> {
            Integer userId = user(req);
            if (userId == null) return status(s, false, "User not found");
            JsonObject sent = req.json().getAsJsonObject();
            String type = text(sent, "type");
            String shade = "0".equals(type) ? text(sent, "shade") : "";
            String texture = "1".equals(type) ? text(sent, "texture") : "";
            if (shade == null || texture == null || shade.isEmpty() && texture.isEmpty()) {
                return status(s, false, "Shade or texture required");
            }
            List<JsonObject> favourites = UserData.of(UserData.favourites, userId);
            synchronized (favourites) {
                JsonObject favourite = find(favourites, type, shade, texture);
                if (favourite == null) {
                    favourite = new JsonObject();
                    favourite.addProperty("id", UserData.ids.incrementAndGet());
                    favourite.addProperty("user_id", userId);
                    favourite.addProperty("type", type);
                    favourite.addProperty("shade", shade);
                    favourite.addProperty("texture", texture);
                    favourites.add(favourite);
                }
                JsonObject body = status(true, "Added to favourites");
                body.add("response", favourite);
                return s.ok(body);
            }
        });
        s.route("DELETE", "/api/palette/favorite", req -> {
            Integer userId = user(req);
            if (userId == null) return status(s, false, "User not found");
            String texture = req.header("texture_id");
            String shade = req.header("shade_code");
            List<JsonObject> favourites = UserData.of(UserData.favourites, userId);
            synchronized (favourites) {
                JsonObject favourite = shade != null ? find(favourites, "0", shade, "")
                        : texture != null ? find(favourites, "1", "", texture) : null;
                if (favourite == null) return status(s, false, "Favourite not found");
                favourites.remove(favourite);
            }
            return status(s, true, "Removed from favourites");
        });
        s.route("POST", "/api/palette/save", req -> {
            Integer userId = user(req);
            if (userId == null) return status(s, false, "User not found");
            JsonObject sent = req.json().getAsJsonObject();
            String name = text(sent, "project_name");
            if (name == null || name.trim().isEmpty()) return status(s, false, "Palette name required");
            if (!sent.has("color_id") || sent.getAsJsonArray("color_id").size() == 0) {
                return status(s, false, "Select a colour");
            }
            JsonArray shades = new JsonParser().parse(StubServer.data("shades.json")).getAsJsonArray();
            JsonArray colours = new JsonArray();
            for (JsonElement code : sent.getAsJsonArray("color_id")) {
                JsonObject shade = shade(shades, code.getAsString());
                if (shade == null) return status(s, false, "Unknown shade " + code.getAsString());
                String hex = shade.get("shadeHexCode").getAsString();
                int rgb = Integer.parseInt(hex.substring(1), 16);
                JsonObject colour = new JsonObject();
                colour.addProperty("shade_name", shade.get("shadeName").getAsString());
                colour.addProperty("shade_code", Integer.valueOf(shade.get("shadeCode").getAsString()));
                colour.addProperty("hex_code", hex);
                colour.addProperty("sR", (rgb >> 16) & 0xFF);
                colour.addProperty("sG", (rgb >> 8) & 0xFF);
                colour.addProperty("sB", rgb & 0xFF);
                colours.add(colour);
            }
            JsonObject palette = new JsonObject();
            palette.addProperty("project_id", String.valueOf(UserData.ids.incrementAndGet()));
            palette.addProperty("project_name", name);
            palette.addProperty("user_id", userId);
            palette.add("color", colours);
            UserData.of(UserData.palettes, userId).add(palette);
            JsonObject body = status(true, "Palette saved");
            JsonArray saved = new JsonArray();
            saved.add(palette);
            body.add("response", saved);
            return s.ok(body);
        });
    }

    /** The account named by the user_id header, or null. */
    private static Integer user(StubServer.Req req) {
        try {
            Integer id = Integer.valueOf(req.header("user_id"));
            return UserData.users.containsKey(id) ? id : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject find(List<JsonObject> favourites, String type, String shade, String texture) {
        for (JsonObject f : favourites) {
            if (type.equals(text(f, "type")) && shade.equals(text(f, "shade")) && texture.equals(text(f, "texture"))) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject shade(JsonArray shades, String code) {
        for (JsonElement shade : shades) {
            if (code.equals(text(shade.getAsJsonObject(), "shadeCode"))) return shade.getAsJsonObject();
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject status(boolean ok, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", ok);
        body.addProperty("message", message);
        return body;
    }

    private static StubServer.Reply status(StubServer s, boolean ok, String message) {
        return s.ok(status(ok, message));
    }
}
