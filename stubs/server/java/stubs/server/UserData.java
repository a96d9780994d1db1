/*
 * Server stand-in: the in-memory state of the accounts and what each user saves (favourites, palettes,
 * calculations, visualiser projects), shared by the routes classes. Items are kept as the JSON the app sent,
 * with the ids the server gave them.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class UserData {
    public static final AtomicInteger ids = new AtomicInteger(100);
    /** Accounts by user id: the user's fields as the app's User model names them, with "password". */
    public static final Map<Integer, JsonObject> users = new ConcurrentHashMap<>();
    public static final Map<Integer, List<JsonObject>> favourites = new ConcurrentHashMap<>();
    public static final Map<Integer, List<JsonObject>> palettes = new ConcurrentHashMap<>();
    public static final Map<Integer, List<JsonObject>> calculations = new ConcurrentHashMap<>();
    public static final Map<Integer, List<JsonObject>> projects = new ConcurrentHashMap<>();

    /** The list of one user in one of the maps above, made on first use. */
    public static List<JsonObject> of(Map<Integer, List<JsonObject>> map, Integer userId) {
        return map.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** Forgets everything (between runs in one process). */
    public static void clear() {
        users.clear();
        favourites.clear();
        palettes.clear();
        calculations.clear();
        projects.clear();
    }
}
