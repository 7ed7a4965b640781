// Stand-in (not app code): the replacement server's entry point - start/stop/port/baseUrl, main for the start command, dispatch by path.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement server (a test/start-command stand-in, not app code): one small HTTP server on
 * 127.0.0.1 that takes the place of every host the app talks to - its own backend
 * ({@link Backend}), the recognition/OCR API ({@link Recognition}), and the upload host with its
 * media files, the exchange-rate and poetry hosts and the picture-translation host
 * ({@link Services}). The app keeps each request's path, so requests are told apart here by path
 * shape, method and form fields. State lives in memory, seeded from stubs/server/seed.json.
 *
 * <pre>
 * StubServer s = StubServer.start(0);   // 0 = any free port
 * s.baseUrl();                          // "http://127.0.0.1:&lt;port&gt;/"
 * s.stop();
 * </pre>
 */
public final class StubServer {

    /** Where the app puts uploaded files: its public URLs are this base plus the upload key. */
    public static final String MEDIA_BASE = "http://media.example/";

    private final HttpServer http;
    private final ExecutorService pool;
    final Backend backend;
    final Recognition recognition;
    final Services services;

    private StubServer(int port, JsonObject seed) throws IOException {
        backend = new Backend(seed, MEDIA_BASE);
        recognition = new Recognition(seed, backend, MEDIA_BASE);
        services = new Services(seed, backend);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the given port (0 picks a free one), seeded from the default seed file. */
    public static StubServer start(int port) {
        return start(port, null);
    }

    /** Starts on the given port (0 picks a free one), seeded from {@code seedFile} (null: default). */
    public static StubServer start(int port, Path seedFile) {
        try {
            return new StubServer(port, loadSeed(seedFile));
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    /** Form fields of the last request to each path (e.g. "/app/login"), as received; tests read them. */
    private final Map<String, Map<String, String>> received = new java.util.concurrent.ConcurrentHashMap<>();

    /** The form fields (query, url-encoded and multipart text) of the last request to {@code path}, or null. */
    public Map<String, String> lastForm(String path) {
        return received.get(path);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Start command: {@code java stubserver.StubServer [port] [seed.json]}. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(port, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("stub server listening on " + server.baseUrl());
    }

    /**
     * Seed order: the given file, the system property {@code stub.seed}, stubs/server/seed.json
     * under the working directory, then /seed.json on the class path.
     */
    static JsonObject loadSeed(Path seedFile) throws IOException {
        if (seedFile == null && System.getProperty("stub.seed") != null) {
            seedFile = Paths.get(System.getProperty("stub.seed"));
        }
        if (seedFile == null && Files.isRegularFile(Paths.get("stubs/server/seed.json"))) {
            seedFile = Paths.get("stubs/server/seed.json");
        }
        if (seedFile != null) {
            return JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not found");
            }
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = Req.read(ex);
            received.put(req.path, new HashMap<>(req.form));
            resp = dispatch(req);
        } catch (Throwable t) {
            t.printStackTrace();
            resp = Resp.text(500, "text/plain", "stub server error: " + t);
        }
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        if (resp.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.body);
            }
        }
        ex.close();
    }

    Resp dispatch(Req req) {
        String path = req.path;
        if ("GET".equals(req.method)) {
            if (path.equals("/token")) {
                return services.poetryToken();
            }
            if (path.equals("/one.json")) {
                return services.poetrySentence();
            }
            if (path.endsWith("/forex/rate")) {
                return services.rate(req);
            }
            return services.media(path.substring(1));
        }
        if (!"POST".equals(req.method)) {
            return Resp.text(405, "text/plain", "method not allowed");
        }
        if (path.startsWith("/rest/2.0/")) {
            return recognition.handle(req, path.substring(path.lastIndexOf('/') + 1));
        }
        if (req.files.containsKey("file") && req.form.containsKey("token")) {
            return services.upload(req);
        }
        String endpoint = path.startsWith("/") ? path.substring(1) : path;
        if (endpoint.startsWith("app/")) {
            endpoint = endpoint.substring(4);
        }
        if (backend.has(endpoint)) {
            return Resp.json(backend.handle(endpoint, req));
        }
        if (req.form.containsKey("sign") && req.form.containsKey("salt")) {
            return services.translate(req);
        }
        return Resp.text(404, "text/plain", "no such endpoint: " + path);
    }

    // ---------------------------------------------------------------- request / response

    /** One request: query, url-encoded and multipart text fields in {@link #form}, file parts in {@link #files}. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileTypes = new HashMap<>();

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            r.path = ex.getRequestURI().getRawPath();
            for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
                r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.form);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = r.headers.getOrDefault("content-type", "");
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type, r);
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.form);
            }
            return r;
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        private static void parseUrlEncoded(String s, Map<String, String> into) throws UnsupportedEncodingException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        private static void parseMultipart(byte[] body, String type, Req r) {
            int b = type.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = type.substring(b + 9).split(";")[0].trim();
            if (boundary.startsWith("\"")) {
                boundary = boundary.substring(1, boundary.length() - 1);
            }
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the boundary line
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0) {
                    break;
                }
                int next = indexOf(body, delim, headerEnd + 4);
                if (next < 0) {
                    break;
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                String name = attr(headers, "name");
                String fileName = attr(headers, "filename");
                if (name != null) {
                    if (fileName != null) {
                        r.files.put(name, content);
                        String ct = null;
                        for (String line : headers.split("\r\n")) {
                            if (line.toLowerCase().startsWith("content-type:")) {
                                ct = line.substring(13).trim();
                            }
                        }
                        r.fileTypes.put(name, ct);
                    } else {
                        r.form.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String attr(String headers, String key) {
            for (String part : headers.split(";|\r\n")) {
                String p = part.trim();
                if (p.startsWith(key + "=")) {
                    String v = p.substring(key.length() + 1);
                    return v.startsWith("\"") ? v.substring(1, v.length() - 1) : v;
                }
            }
            return null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    static final class Resp {
        final int status;
        final String contentType;
        final byte[] body;

        Resp(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Resp json(JsonElement e) {
            return json(200, e);
        }

        static Resp json(int status, JsonElement e) {
            return new Resp(status, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Resp text(int status, String type, String s) {
            return new Resp(status, type + "; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }
}
