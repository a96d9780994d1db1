/*
 * Server stand-in: the store and painter locators, on its own small data (stores.json, painters.json).
 * api/v3/storedata finds the stores of a city or pincode (?location=) or those near a point (?latlng="lat,lng"),
 * nearest first, as a JSON array of the app's Db_StoresModel. masterpainter/api/v4/getallthepainter (a form
 * POST behind HTTP basic auth) finds the painters of a pincode or near a point, as GetAllPainterResponse;
 * the name, e-mail and mobile it is sent are kept as the enquiry (LocatorRoutes.painterEnquiries).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocatorRoutes {

    /** The painter service's account and key, as its operator issued them to the app. */
    static final String PAINTER_USER = "API_USERNAME_PLACEHOLDER";
    static final String PAINTER_PASSWORD = "API_PASSWORD_PLACEHOLDER";
    static final String PAINTER_KEY = "API_KEY_PLACEHOLDER";
    /** How far a point search reaches, in km. */
    static final double RADIUS_KM = 25;

    /** The form fields of every painter search, in order. */
    public static final List<Map<String, String>> painterEnquiries = Collections.synchronizedList(new ArrayList<>());

    static void register(StubServer s) {
        s.route("GET", "/api/v3/storedata", req -> {
            String location = req.query.get("location");
            String latlng = req.query.get("latlng");
            List<JsonObject> found = new ArrayList<>();
            if (latlng != null && !latlng.isEmpty()) {
                found = near(items("stores.json"), point(latlng), "lat", "lng");
            } else if (location != null && !location.trim().isEmpty()) {
                String where = location.trim();
                for (JsonObject store : items("stores.json")) {
                    if (where.equals(text(store, "postal_code")) || where.equalsIgnoreCase(text(store, "city"))) {
                        found.add(store);
                    }
                }
            }
            JsonArray body = new JsonArray();
            for (JsonObject store : found) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"title", "address_line_1", "mobile", "postal_code"}) {
                    row.add(key, store.get(key));
                }
                body.add(row);
            }
            return s.ok(body);
        });
        s.route("POST", "/masterpainter/api/v4/getallthepainter", req -> {
            String expected = "Basic " + Base64.getEncoder().encodeToString(
                    (PAINTER_USER + ":" + PAINTER_PASSWORD).getBytes(StandardCharsets.ISO_8859_1));
            if (!expected.equals(req.header("Authorization"))) {
                return s.json(401, painters("error", "Unauthorized", null));
            }
            Map<String, String> form = form(req.text());
            if (!PAINTER_KEY.equals(form.get("leads"))) {
                return s.ok(painters("error", "Invalid key", null));
            }
            String pincode = form.getOrDefault("pincode", "").trim();
            String lat = form.getOrDefault("lat", "");
            String lng = form.getOrDefault("lng", "");
            List<JsonObject> found;
            if (!lat.isEmpty() && !lng.isEmpty()) {
                found = near(items("painters.json"), new double[]{Double.parseDouble(lat), Double.parseDouble(lng)}, null, null);
            } else if (!pincode.isEmpty()) {
                found = new ArrayList<>();
                for (JsonObject painter : items("painters.json")) {
                    if (pincode.equals(text(painter, "pincode"))) found.add(painter);
                }
            } else {
                return s.ok(painters("error", "Please share a pincode or your location", null));
            }
            painterEnquiries.add(form);
            return s.ok(painters("success", found.isEmpty() ? "No painters found in your area" : "Painters found", found));
        });
    }

    /** Items within RADIUS_KM of the point, nearest first, each with its "distance" (km) when by point. */
    private static List<JsonObject> near(List<JsonObject> items, double[] from, String latKey, String lngKey) {
        Map<JsonObject, Double> distances = new HashMap<>();
        for (JsonObject item : items) {
            double[] at = latKey != null
                    ? new double[]{item.get(latKey).getAsDouble(), item.get(lngKey).getAsDouble()}
                    : point(text(item, "latlong"));
            double km = km(from, at);
            if (km <= RADIUS_KM) distances.put(item, km);
        }
        List<JsonObject> found = new ArrayList<>(distances.keySet());
        found.sort(Comparator.comparing(distances::get));
        if (latKey == null) {
            for (JsonObject item : found) {
                item.addProperty("distance", String.format(Locale.ROOT, "%.1f km", distances.get(item)));
            }
        }
        return found;
    }

    private static JsonObject painters(String status, String message, List<JsonObject> data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        JsonArray list = new JsonArray();
        if (data != null) data.forEach(list::add);
        body.add("data", list);
        return body;
    }

    private static List<JsonObject> items(String file) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(StubServer.data(file)).getAsJsonArray()) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    /** "lat,lng" (the app may quote it) as {lat, lng}. */
    private static double[] point(String text) {
        String[] parts = text.replace("\"", "").split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    /** Great-circle distance in km. */
    private static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
