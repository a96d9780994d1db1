/*
 * Server stand-in: accounts (sign up, log in, profile, password, picture) and the syncs and deletes of My Palette, My Calculations and My Projects.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the app's account and saved-item calls from the in-memory UserData store, with one
 * lambda route per path registered on a StubServer. An account is the JSON object the app posted,
 * keyed by a user_id taken from the shared UserData.ids counter. Later routes find the account
 * through the user_id header. Saved items sit in per-user lists: find returns them, and delete
 * filters them by project_id. Every reply body starts from status, and fields are read through
 * text, so an absent or JSON-null field compares as an empty string.
 */
public class AccountRoutes {

    /** Profile pictures by user id, as uploaded. */
    static final Map<Integer, byte[]> pictures = new ConcurrentHashMap<>();

    static void register(StubServer s) {
        s.route("POST", "/api/user/signup", req -> {
            JsonObject user = req.json().getAsJsonObject();
            String email = text(user, "email");
            // Only the exact string "true" marks a social sign-up.
            boolean social = "true".equals(text(user, "is_social"));
            for (JsonObject known : UserData.users.values()) {
                // A clash is either a case-insensitive email match, which is skipped when the new
                // email is empty, or, for a social sign-up, the same social_id.
                if (!email.isEmpty() && email.equalsIgnoreCase(text(known, "email"))
                        || social && text(user, "social_id").equals(text(known, "social_id"))) {
                    return s.json(409, status(false, "An account with this e-mail already exists"));
                }
            }
            // CalculatorRoutes draws project ids from the same counter, so user ids can skip
            // numbers.
            int id = UserData.ids.incrementAndGet();
            user.addProperty("user_id", id);
            // The posted object itself is stored, password included. The signup and login replies
            // show only a copy made by publicUser.
            UserData.users.put(id, user);
            JsonObject body = status(true, "Registered");
            body.add("response", publicUser(user));
            return s.ok(body);
        });
        s.route("POST", "/api/user/login", req -> {
            JsonObject login = req.json().getAsJsonObject();
            boolean social = "true".equals(text(login, "is_social"));
            String name = text(login, "mobile_email");
            JsonObject user = null;
            for (JsonObject known : UserData.users.values()) {
                if (social ? "true".equals(text(known, "is_social")) && text(login, "social_id").equals(text(known, "social_id"))
                        : !name.isEmpty() && (name.equalsIgnoreCase(text(known, "email")) || name.equals(text(known, "mobile_no")))) {
                    user = known;
                }
            }
            if (user == null) {
                return s.json(404, status(false, "No account found for " + (social ? "this sign-in" : name)));
            }
            // Social logins skip the password check.
            if (!social && !text(login, "password").equals(text(user, "password"))) {
                return s.json(403, status(false, "The password is incorrect"));
            }
            JsonObject body = status(true, "Logged in");
            JsonArray list = new JsonArray();
            list.add(publicUser(user));
            // Login wraps the user in a one-element array, while signup returns the object itself.
            body.add("response", list);
            return s.ok(body);
        });
        s.route("GET", "/api/user/profile/password/resetmail", req -> {
            String email = req.header("user_mail_id");
            for (JsonObject known : UserData.users.values()) {
                // Both outcomes answer 200; only the status flag shows whether the address is
                // known.
                if (email != null && email.equalsIgnoreCase(text(known, "email"))) {
                    return s.ok(status(true, "A reset link was sent to " + email));
                }
            }
            return s.ok(status(false, "No account uses " + email));
        });
        s.route("POST", "/api/user/profile/password/update", req -> {
            JsonObject user = user(req);
            if (user == null) return s.json(404, status(false, "User not found"));
            JsonObject change = req.json().getAsJsonObject();
            if (!text(change, "old_password").equals(text(user, "password"))) {
                // A wrong current password gets a 200 reply with status false, not an error code.
                return s.ok(status(false, "The current password is incorrect"));
            }
            user.addProperty("password", text(change, "new_password"));
            return s.ok(status(true, "Password updated"));
        });
        s.route("POST", "/api/user/profile/update", req -> {
            JsonObject user = user(req);
            if (user == null) return s.json(404, status(false, "User not found"));
            for (Map.Entry<String, JsonElement> field : req.json().getAsJsonObject().entrySet()) {
                // Every other posted field adds to or overwrites the stored account. So user_id
                // never changes here, and the password changes only through password/update.
                if (!field.getKey().equals("user_id") && !field.getKey().equals("password")) {
                    user.add(field.getKey(), field.getValue());
                }
            }
            return s.ok(status(true, "Profile updated"));
        });
        s.route("POST", "/api/user/profile/image/update", req -> {
            JsonObject user = user(req);
            // The unknown-user check comes first, so an unknown user gets 404 even when no image
            // was sent.
            StubServer.Part image = req.parts.get("image");
            if (user == null) return s.json(404, status(false, "User not found"));
            if (image == null || image.data.length == 0) return s.json(400, status(false, "No image"));
            int id = user.get("user_id").getAsInt();
            pictures.put(id, image.data);
            // The URL is built on the request's base address and is also stored on the account, so
            // later logins and profile data carry it.
            String url = req.base + "/api/user/profile/image?user_id=" + id;
            user.addProperty("user_image", url);
            JsonObject body = status(true, "Profile picture updated");
            body.addProperty("user_image", url);
            return s.ok(body);
        });
        s.route("GET", "/api/user/profile/image", req -> {
            byte[] image = pictures.get(Integer.valueOf(req.query.get("user_id")));
            return image == null ? s.json(404, status(false, "No picture")) : new StubServer.Reply(200, "image/jpeg", image);
        });

        s.route("GET", "/api/palette/favorite/find", req -> find(s, req, UserData.favourites));
        s.route("GET", "/api/palette/find", req -> find(s, req, UserData.palettes));
        s.route("GET", "/api/calculator/find", req -> find(s, req, UserData.calculations));
        s.route("GET", "/api/visualiser/find", req -> find(s, req, UserData.projects));
        s.route("DELETE", "/api/palette/delete", req -> {
            StubServer.Reply reply = delete(s, req, UserData.palettes);
            if (reply.status != 200) return reply;
            JsonObject body = status(true, "Palette deleted");
            // Unlike the other deletes, palette delete also returns the user's remaining palettes.
            body.add("response", s.gson.toJsonTree(UserData.of(UserData.palettes, userId(req))));
            return s.ok(body);
        });
        s.route("DELETE", "/api/calculator/delete", req -> delete(s, req, UserData.calculations));
        s.route("DELETE", "/api/visualiser/delete", req -> delete(s, req, UserData.projects));
    }

    /** The user's items of one kind, as the app's Get*Response models read them. */
    private static StubServer.Reply find(StubServer s, StubServer.Req req, Map<Integer, List<JsonObject>> items) {
        if (user(req) == null) return s.json(404, status(false, "User not found"));
        JsonObject body = status(true, "Found");
        body.add("response", s.gson.toJsonTree(UserData.of(items, userId(req))));
        return s.ok(body);
    }

    /** Removes the user's item whose "project_id" is the header project_id. */
    private static StubServer.Reply delete(StubServer s, StubServer.Req req, Map<Integer, List<JsonObject>> items) {
        if (user(req) == null) return s.json(404, status(false, "User not found"));
        String projectId = req.header("project_id");
        // Stored ids are read through text, so a numeric project_id 42 matches the header "42". A
        // missing header equals nothing, which gives 404.
        boolean removed = UserData.of(items, userId(req)).removeIf(item -> text(item, "project_id").equals(projectId));
        return removed ? s.ok(status(true, "Deleted")) : s.json(404, status(false, "No such project"));
    }

    private static Integer userId(StubServer.Req req) {
        try {
            // Integer.valueOf throws NumberFormatException for a missing or non-numeric header, so
            // both give null here, and callers turn that into 404.
            return Integer.valueOf(req.header("user_id"));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject user(StubServer.Req req) {
        Integer id = userId(req);
        return id == null ? null : UserData.users.get(id);
    }

    /** The account without its password. */
    private static JsonObject publicUser(JsonObject user) {
        // The copy is deep, so removing the password leaves the stored account unchanged.
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static JsonObject status(boolean ok, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", ok);
        body.addProperty("message", message);
        return body;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Non-null primitives come back in string form, so numbers and booleans compare as text.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
