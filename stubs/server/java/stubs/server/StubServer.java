/*
 * Stand-in for the app's backend servers (the API host, the website host with api/v3 and the colour-trails
 * scripts, the painter service, the edge-detection server and the VR upload host), none of which can be had here.
 * A small working HTTP server on 127.0.0.1: in-memory state, small data files of its own (stubs/server/data),
 * one routes class per part of the app. The app reaches it through the setting "colourmyspace.server"
 * (Utils_Constants.serverUrl), which points every server address at this machine.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    /** One uploaded part of a multipart/form-data body. */
    public static class Part {
        public String name, filename;
        public byte[] data;

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public static class Req {
        public String method, path, base;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public byte[] body;
        /** The parts by name (the last one where a name repeats), and every part in order. */
        public Map<String, Part> parts = new LinkedHashMap<>();
        public List<Part> allParts = new ArrayList<>();

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonElement json() {
            return new JsonParser().parse(text());
        }

        public String part(String name) {
            Part p = parts.get(name);
            return p == null ? null : p.text();
        }
    }

    public static class Reply {
        public int status;
        public String type;
        public byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public final Gson gson = new Gson();
    /** Every request as "METHOD path", in order, so a run can see what the app asked for. */
    public final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    public Reply json(int status, Object body) {
        String text = body instanceof String ? (String) body : gson.toJson(body);
        return new Reply(status, "application/json", text.getBytes(StandardCharsets.UTF_8));
    }

    public Reply ok(Object body) {
        return json(200, body);
    }

    /** A JSON data file of stubs/server/data, as text. */
    public static String data(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("no data file " + name, e);
        }
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ContentRoutes.register(this);
        AccountRoutes.register(this);
        PaletteRoutes.register(this);
        VisualiserRoutes.register(this);
        InspirationRoutes.register(this);
        TrailsRoutes.register(this);
        CalculatorRoutes.register(this);
        LocatorRoutes.register(this);
        VrRoutes.register(this);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        req.base = url();
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                req.query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
        req.body = ex.getRequestBody().readAllBytes();
        String type = req.header("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(req, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        hits.add(req.method + " " + req.path);
        Route route = routes.get(req.method + " " + req.path);
        Reply reply;
        try {
            reply = route == null ? json(404, "{\"status\":false,\"message\":\"Not found\"}") : route.handle(req);
        } catch (Exception e) {
            reply = json(500, "{\"status\":false,\"message\":\"" + e.getClass().getSimpleName() + "\"}");
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static void parseMultipart(Req req, String boundary) {
        byte[] body = req.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headStart = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delim, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            String name = attribute(head, "name");
            if (name != null) {
                Part part = new Part();
                part.name = name;
                part.filename = attribute(head, "filename");
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                data.write(body, headEnd + 4, next - 2 - (headEnd + 4));
                part.data = data.toByteArray();
                req.parts.put(name, part);
                req.allParts.add(part);
            }
            pos = next;
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 2;
        return head.substring(start, head.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Runs the stand-in on its own: java ... stubs.server.StubServer [port] */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("server stand-in at " + server.url());
        Thread.currentThread().join();
    }
}
