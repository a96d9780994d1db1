/*
 * Server stand-in: the VR library's upload host. POST /upload takes the multipart form the library sends (the
 * customer's fields user_id, myFilescusname, myFilescusemail, myFilescusnum, myFilescusgender and one "myFiles"
 * part per photo), refuses it for a user the accounts don't know or with no photo, and keeps what arrived.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VrRoutes {

    /** One accepted upload: the customer's fields and the photos by file name. */
    public static class Upload {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
    }

    /** Every accepted upload, in order, so a run can see what arrived. */
    public static final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());

    static void register(StubServer s) {
        s.route("POST", "/upload", req -> {
            String userId = req.part("user_id");
            if (userId == null || !userId.matches("\\d+") || !UserData.users.containsKey(Integer.valueOf(userId))) {
                return s.json(401, "{\"status\":false,\"message\":\"Unknown user\"}");
            }
            Upload upload = new Upload();
            for (String field : new String[]{"user_id", "myFilescusname", "myFilescusemail", "myFilescusnum", "myFilescusgender"}) {
                upload.fields.put(field, req.part(field));
            }
            for (StubServer.Part part : req.allParts) {
                if (part.name.equals("myFiles")) upload.files.put(part.filename, part.data);
            }
            if (upload.files.isEmpty()) {
                return s.json(400, "{\"status\":false,\"message\":\"No photo\"}");
            }
            uploads.add(upload);
            return s.ok("{\"status\":true,\"message\":\"" + upload.files.size() + " photo(s) received\"}");
        });
    }
}
