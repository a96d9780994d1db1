/*
 * Server stand-in: the visualiser's saved projects and the edge-detection server.
 * Projects are kept in UserData.projects as the app's VisualiserProject model names them (project_id,
 * project_name, user_id, image, bg_image, mobile_preset, light_intensity, light_effect_type, color: [the
 * VisualiserProjectColors of the sent shade codes and texture ids, taken from the content routes' data]).
 * Their images, and the edge images the edge server draws, are served at /uploads/image?name=...
 * The edge server decodes the grey PNG it is sent, finds its edges with a Sobel gradient and answers with
 * the path of a PNG that is white on the edges and black elsewhere.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class VisualiserRoutes {

    /** Stored images by name: project images, grey backgrounds and edge images. */
    static final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** A gradient magnitude (|gx| + |gy| of the grey levels) above this is an edge. */
    static final int EDGE_THRESHOLD = 96;

    static void register(StubServer s) {
        s.route("POST", "/api/visualiser/save", req -> save(s, req, false));
        s.route("POST", "/api/v2/visualiser/update", req -> save(s, req, true));
        s.route("GET", "/uploads/image", req -> {
            byte[] image = images.get(String.valueOf(req.query.get("name")));
            return image == null ? s.json(404, status(false, "No such image")) : new StubServer.Reply(200, "image/png", image);
        });
        s.route("POST", "/detectEdgeAndroidV3", req -> {
            JsonElement sent = req.json().getAsJsonObject().get("image");
            BufferedImage grey = sent == null ? null
                    : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(sent.getAsString())));
            JsonObject body = new JsonObject();
            if (grey == null) {
                body.addProperty("status", 0);
                body.addProperty("url", "");
                return s.ok(body);
            }
            String name = "edge_" + UserData.ids.incrementAndGet() + ".png";
            images.put(name, png(edges(grey)));
            body.addProperty("status", 1);
            body.addProperty("url", "uploads/image?name=" + name);
            return s.ok(body);
        });
    }

    /** Saves a new project, or with update the user's project of header project_id; answers with all the user's projects. */
    private static StubServer.Reply save(StubServer s, StubServer.Req req, boolean update) {
        Integer userId;
        try {
            userId = Integer.valueOf(req.header("user_id"));
        } catch (NumberFormatException e) {
            userId = null;
        }
        if (userId == null || !UserData.users.containsKey(userId)) return s.ok(status(false, "User not found"));
        StubServer.Part image = req.parts.get("image");
        if (image == null || image.data.length == 0) return s.ok(status(false, "Image required"));
        List<JsonObject> projects = UserData.of(UserData.projects, userId);
        JsonObject project = null;
        if (update) {
            for (JsonObject p : projects) {
                if (p.get("project_id").getAsString().equals(req.header("project_id"))) project = p;
            }
            if (project == null) return s.ok(status(false, "Project not found"));
        } else {
            String name = req.header("project_name");
            if (name == null || name.trim().isEmpty()) return s.ok(status(false, "Project name required"));
            project = new JsonObject();
            project.addProperty("project_id", String.valueOf(UserData.ids.incrementAndGet()));
            project.addProperty("project_name", name);
            project.addProperty("user_id", userId);
            project.addProperty("bg_image", "");
        }
        JsonArray colours = new JsonArray();
        String missing = colours(req.header("color"), req.header("texture"), colours);
        if (missing != null) return s.ok(status(false, "Unknown " + missing));
        if (colours.size() == 0) return s.ok(status(false, "Select a colour or texture"));
        String id = project.get("project_id").getAsString();
        images.put("project_" + id + ".png", image.data);
        project.addProperty("image", req.base + "/uploads/image?name=project_" + id + ".png");
        StubServer.Part bg = req.parts.get("bg_image");
        if (bg != null && bg.data.length > 0) {
            images.put("project_" + id + "_bg.png", bg.data);
            project.addProperty("bg_image", req.base + "/uploads/image?name=project_" + id + "_bg.png");
        }
        project.addProperty("mobile_preset", String.valueOf(req.header("mobile_preset") == null ? "" : req.header("mobile_preset")));
        project.addProperty("light_intensity", Double.valueOf(req.header("light_intensity") == null ? "0" : req.header("light_intensity")));
        project.addProperty("light_effect_type", req.header("light_effect_type") == null ? "" : req.header("light_effect_type"));
        project.add("color", colours);
        synchronized (projects) {
            if (!update) projects.add(project);
        }
        JsonObject body = status(true, update ? "Project updated" : "Project saved");
        body.add("response", s.gson.toJsonTree(projects));
        return s.ok(body);
    }

    /** Adds the colours of the comma-joined shade codes, then of the texture ids; the first unknown one, or null. */
    private static String colours(String shadeCodes, String textureIds, JsonArray into) {
        JsonArray shades = new JsonParser().parse(StubServer.data("shades.json")).getAsJsonArray();
        JsonArray textures = new JsonParser().parse(StubServer.data("textures.json")).getAsJsonArray();
        for (String code : split(shadeCodes)) {
            JsonObject shade = find(shades, code, "shadeCode");
            if (shade == null) return "shade " + code;
            JsonObject colour = new JsonObject();
            colour.addProperty("color_id", Integer.valueOf(shade.get("shadeId").getAsString()));
            colour.addProperty("shade_code", shade.get("shadeCode").getAsString());
            colour.addProperty("shade_name", shade.get("shadeName").getAsString());
            colour.addProperty("hex_code", shade.get("shadeHexCode").getAsString());
            colour.addProperty("is_texture", 0);
            into.add(colour);
        }
        for (String code : split(textureIds)) {
            JsonObject texture = find(textures, code, "old_id");
            if (texture == null) texture = find(textures, code, "ID");
            if (texture == null) return "texture " + code;
            JsonObject colour = new JsonObject();
            colour.addProperty("is_texture", 1);
            colour.addProperty("texture_id", Integer.valueOf(code));
            colour.addProperty("base_coat_code", Integer.valueOf(texture.get("Base Coat Code").getAsString()));
            colour.addProperty("base_coat_name", texture.get("Base Coat Name").getAsString());
            colour.addProperty("top_coat_code", Integer.valueOf(texture.get("Top Coat Code").getAsString()));
            colour.addProperty("top_coat_name", texture.get("Top Coat Name").getAsString());
            colour.addProperty("texture_image", texture.get("Image Name").getAsString());
            into.add(colour);
        }
        return null;
    }

    private static String[] split(String joined) {
        return joined == null || joined.trim().isEmpty() ? new String[0] : joined.trim().split("\\s*,\\s*");
    }

    private static JsonObject find(JsonArray items, String value, String key) {
        for (JsonElement item : items) {
            JsonElement v = item.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return item.getAsJsonObject();
        }
        return null;
    }

    /** White where the Sobel gradient of the grey levels exceeds EDGE_THRESHOLD, opaque black elsewhere. */
    static BufferedImage edges(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        int[][] grey = new int[h][w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x, y);
                grey[y][x] = (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255)) / 3;
            }
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean edge = false;
                if (x > 0 && y > 0 && x < w - 1 && y < h - 1) {
                    int gx = grey[y - 1][x + 1] + 2 * grey[y][x + 1] + grey[y + 1][x + 1]
                            - grey[y - 1][x - 1] - 2 * grey[y][x - 1] - grey[y + 1][x - 1];
                    int gy = grey[y + 1][x - 1] + 2 * grey[y + 1][x] + grey[y + 1][x + 1]
                            - grey[y - 1][x - 1] - 2 * grey[y - 1][x] - grey[y - 1][x + 1];
                    edge = Math.abs(gx) + Math.abs(gy) > EDGE_THRESHOLD;
                }
                out.setRGB(x, y, edge ? 0xFFFFFFFF : 0xFF000000);
            }
        }
        return out;
    }

    private static byte[] png(BufferedImage image) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject status(boolean ok, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", ok);
        body.addProperty("message", message);
        return body;
    }
}
