/*
 * Server stand-in: the paint budget calculator's saved calculations and leads.
 * A saved calculation is kept in UserData.calculations as the app's Calculation model names it (the JSON the
 * app sent, with the "project_id" the server gives and the "user_id" of the header), which calculator/find
 * and calculator/delete (AccountRoutes) serve back. Leads (calculator/basic/find: the details a logged-out
 * user gives, SaveLeadRequest) are kept in CalculatorRoutes.leads.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CalculatorRoutes {

    /** The leads received, in order. */
    public static final List<JsonObject> leads = Collections.synchronizedList(new ArrayList<>());

    static void register(StubServer s) {
        s.route("POST", "/api/calculator/save", req -> {
            Integer userId = userId(req);
            if (userId == null || !UserData.users.containsKey(userId)) {
                return s.json(404, status(false, "User not found"));
            }
            JsonObject calculation = req.json().getAsJsonObject();
            if (text(calculation, "project_name").trim().isEmpty() || text(calculation, "product_id").isEmpty()) {
                return s.ok(status(false, "Calculation name and product required"));
            }
            calculation.addProperty("project_id", UserData.ids.incrementAndGet());
            calculation.addProperty("user_id", String.valueOf(userId));
            UserData.of(UserData.calculations, userId).add(calculation);
            JsonObject body = status(true, "Calculation saved");
            body.add("response", calculation);
            return s.ok(body);
        });
        s.route("POST", "/api/calculator/basic/find", req -> {
            JsonObject lead = req.json().getAsJsonObject();
            if (text(lead, "user_full_name").isEmpty() || text(lead, "email").isEmpty() || text(lead, "mobile_no").isEmpty()) {
                return s.ok(status(false, "Name, e-mail and mobile number required"));
            }
            leads.add(lead);
            return s.ok(status(true, "Thank you"));
        });
    }

    private static Integer userId(StubServer.Req req) {
        try {
            return Integer.valueOf(req.header("user_id"));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject status(boolean ok, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", ok);
        body.addProperty("message", message);
        return body;
    }
}
