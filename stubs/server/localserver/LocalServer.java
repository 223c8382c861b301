/*
 * Stand-in for the app's back end (the portal API, the signed v3 API and the media hosts), which
 * can't be reached here. It runs in-process on a free loopback port and works from the tables in
 * data/*.json and from what the app sends. The system property "gzyydcall.server" (see README)
 * points the app's HTTP layer at it.
 */
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class LocalServer {
    /** The setting that points the app at this server. */
    public static final String PROPERTY = "gzyydcall.server";

    /** A portal route: form fields in, plain JSON text out (null or "" for an empty body). */
    public interface PortalRoute {
        String handle(Map<String, String> form);
    }

    /** A v3 route: the request's JsonData (and its uploaded file, if any) in, the payload out. */
    public interface V3Route {
        Object handle(JSONObject req, Request request);
    }

    /** What a route reads beside the fields: the uploaded file and its text, if any. */
    public static class Request {
        public byte[] file;
        public String fileText;
    }

    /** A v3 reply other than [0, "", funcid, nonce, payload]: another what, or a refusal. */
    public static class Reply {
        final int status;
        final String message;
        final int what;
        final Object payload;

        public Reply(int status, String message, int what, Object payload) {
            this.status = status;
            this.message = message;
            this.what = what;
            this.payload = payload;
        }

        public static Reply refuse(String message) {
            return new Reply(1, message, 0, new JSONArray());
        }
    }

    private static LocalServer running;

    /** The tables of data/*.json, loaded on first use; tests may change them. */
    public final JSONObject data = new JSONObject();
    private final Map<String, PortalRoute> portal = new HashMap<>();
    private final Map<String, V3Route> v3 = new HashMap<>();
    private HttpServer http;

    public LocalServer() {
        LoginRoutes.register(this);
        GameRoutes.register(this);
        CourseRoutes.register(this);
        BookRoutes.register(this);
        UserRoutes.register(this);
        WordRoutes.register(this);
        ExerciseRoutes.register(this);
        HomeRoutes.register(this);
        WordPageRoutes.register(this);
        MarketRoutes.register(this);
    }

    /** Starts one server for the process (or returns the running one) and sets the setting. */
    public static synchronized LocalServer start() throws IOException {
        if (running == null) {
            LocalServer s = new LocalServer();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.http.createContext("/", s::serve);
            s.http.start();
            running = s;
        }
        System.setProperty(PROPERTY, running.baseUrl());
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void portal(String path, PortalRoute route) {
        portal.put(path, route);
    }

    public void v3(String path, V3Route route) {
        v3.put(path, route);
    }

    /** The rows of a table: the data file data/NAME.json (a JSON array of objects). */
    public synchronized JSONArray table(String name) {
        JSONArray t = data.getJSONArray(name);
        if (t == null) {
            try (InputStream in = LocalServer.class.getResourceAsStream("data/" + name + ".json")) {
                t = in == null ? new JSONArray() : JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            data.put(name, t);
        }
        return t;
    }

    /** The row of a table whose field equals the value, or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** The units of a book, in the table's order. */
    List<JSONObject> units(String bookId) {
        List<JSONObject> units = new ArrayList<>();
        for (Object o : table("units")) {
            if (((JSONObject) o).getString("book_id").equals(bookId)) {
                units.add((JSONObject) o);
            }
        }
        return units;
    }

    /** A JSON array of the values, as the replies' rows carry them. */
    static JSONArray of(Object... values) {
        return new JSONArray(new ArrayList<>(Arrays.asList(values)));
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Request request = new Request();
            Map<String, String> form = readForm(ex, request);
            // Every media path, whatever file it names, gets the same generated picture or short
            // silent WAV here (a WAV even for a name ending in .mp3), whereas a real media host
            // sends the named file's own content.
            if (path.startsWith("/upload/") || path.startsWith("/text2audio") || path.startsWith("/files/")) {
                // a proxy address names its file in the query: /upload/word/file?dir=word&filename=NAME
                path = form.getOrDefault("filename", path);
                out = placeholder(path);
                type = path.endsWith(".png") || path.endsWith(".jpg") ? "image/png" : "application/octet-stream";
            } else if (v3.containsKey(path)) {
                out = v3Reply(v3.get(path), form, request).getBytes(StandardCharsets.UTF_8);
            } else if (portal.containsKey(path)) {
                String body = portal.get(path).handle(form);
                out = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            } else {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private String v3Reply(V3Route route, Map<String, String> form, Request request) {
        JSONObject req = JSON.parseObject(form.getOrDefault("JsonData", "{}"));
        int funcid = req.getIntValue("funcid");
        Object payload = route.handle(req, request);
        if (payload == null) {
            return "";
        }
        JSONArray reply = new JSONArray();
        if (payload instanceof Reply) {
            Reply r = (Reply) payload;
            reply.add(r.status);
            reply.add(r.message);
            reply.add(r.what == 0 ? funcid : r.what);
            reply.add(req.getString("nonce"));
            reply.add(r.payload);
        } else {
            reply.add(0);
            reply.add("");
            reply.add(funcid);
            reply.add(req.getString("nonce"));
            reply.add(payload);
        }
        return reply.toJSONString();
    }

    private static Map<String, String> readForm(HttpExchange ex, Request request) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlEncoded(query, form);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), form, request);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        }
        request.fileText = form.get("FileText");
        return form;
    }

    private static void parseUrlEncoded(String text, Map<String, String> form) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            int n = head.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            if (head.contains("filename=")) {
                request.file = value.getBytes(StandardCharsets.ISO_8859_1);
                form.put(name, value);
            } else {
                form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A small stand-in for a media file: a one-colour PNG for images, a short silent WAV otherwise. */
    static byte[] placeholder(String path) {
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")) {
            return png(64, 64, 0x90CAF9);
        }
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        int samples = 1600;
        writeAscii(wav, "RIFF");
        writeInt(wav, 36 + samples * 2);
        writeAscii(wav, "WAVEfmt ");
        writeInt(wav, 16);
        writeInt(wav, 1 | (1 << 16));
        writeInt(wav, 16000);
        writeInt(wav, 32000);
        writeInt(wav, 2 | (16 << 16));
        writeAscii(wav, "data");
        writeInt(wav, samples * 2);
        wav.write(new byte[samples * 2], 0, samples * 2);
        return wav.toByteArray();
    }

    static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[65536];
        int len = d.deflate(buf);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeBig(ihdr, w);
        writeBig(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0}, 0, 5);
        chunk(png, "IHDR", ihdr.toByteArray());
        byte[] idat = new byte[len];
        System.arraycopy(buf, 0, idat, 0, len);
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        writeBig(out, body.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(body, 0, body.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeBig(out, (int) crc.getValue());
    }

    private static void writeBig(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >>> 8);
        out.write(v >>> 16);
        out.write(v >>> 24);
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        out.write(s.getBytes(StandardCharsets.US_ASCII), 0, s.length());
    }
}
