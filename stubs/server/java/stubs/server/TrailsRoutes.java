/*
 * Server stand-in: Colour Trails (social feed, gallery, uploads). The gallery is the pictures of
 * stubs/server/data/trails.json after the ones uploaded here (newest first), served a page at a time
 * and searched by caption; an upload is stored, served and shown in the gallery at once.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class TrailsRoutes {

    public static final int PAGE_SIZE = 6;
    /** The gallery as stored: {"caption", "image" (a path on this server)}, newest first. */
    public static final List<JsonObject> gallery = Collections.synchronizedList(new ArrayList<>());
    private static final AtomicInteger uploads = new AtomicInteger();

    static void register(StubServer s) {
        JsonObject data = new JsonParser().parse(StubServer.data("trails.json")).getAsJsonObject();
        InspirationRoutes.serveImages(s, data);
        for (int i = 0; i < data.getAsJsonArray("gallery").size(); i++) {
            gallery.add(data.getAsJsonArray("gallery").get(i).getAsJsonObject());
        }
        JsonArray posts = data.getAsJsonArray("posts");

        s.route("POST", "/colourtrails/API/ct_social_feeds.php", req -> {
            if (!"social_feeds".equals(req.part("request"))) return s.ok(answer("0", "Unknown request"));
            JsonObject body = answer("1", "Success");
            body.add("posts", InspirationRoutes.content(posts, req));
            return s.ok(body);
        });

        s.route("POST", "/colourtrails/API/ct_photo_gallery.php", req -> {
            String request = req.part("request");
            String keyword = req.part("keyword");
            if (!"explore".equals(request) && !"search_gallery".equals(request)) return s.ok(answer("0", "Unknown request"));
            List<JsonObject> found = new ArrayList<>();
            synchronized (gallery) {
                for (JsonObject picture : gallery) {
                    if ("explore".equals(request) || (keyword != null
                            && picture.get("caption").getAsString().toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT)))) {
                        found.add(picture);
                    }
                }
            }
            int page = Integer.parseInt(req.part("page").trim());
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                items.add(found.get(i));
            }
            JsonObject body = answer("1", found.isEmpty() ? "No pictures found" : "Success");
            body.add("gallery", InspirationRoutes.content(items, req));
            body.addProperty("pages", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            return s.ok(body);
        });

        s.route("POST", "/colourtrails/API/ct_upload_image.php", req -> {
            StubServer.Part image = req.parts.get("user_img");
            for (String field : new String[]{"u_name", "u_email_id", "u_mobile_no", "u_desc"}) {
                if (req.part(field) == null || req.part(field).trim().isEmpty()) return s.ok(answer("0", "Missing " + field));
            }
            if (!"upload".equals(req.part("request")) || image == null || image.data.length == 0) {
                return s.ok(answer("0", "No image"));
            }
            String name = image.filename == null ? "upload" : image.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            String path = "/colourtrails/uploads/" + uploads.incrementAndGet() + "-" + name;
            byte[] bytes = image.data;
            String type = URLConnection.guessContentTypeFromName(name);
            s.route("GET", path, get -> new StubServer.Reply(200, type == null ? "application/octet-stream" : type, bytes));
            JsonObject picture = new JsonObject();
            picture.addProperty("caption", req.part("u_desc").trim());
            picture.addProperty("image", path);
            picture.addProperty("u_name", req.part("u_name"));
            gallery.add(0, picture);
            return s.ok(answer("1", "Your picture has been uploaded"));
        });
    }

    private static JsonObject answer(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("responseCode", code);
        body.addProperty("responseMessage", message);
        return body;
    }
}
