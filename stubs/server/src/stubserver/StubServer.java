// Stand-in for the app's server (stubs/server): the HTTP front on the JDK's own server. It parses
// query strings, url-encoded and multipart forms and JSON bodies, routes by path only, and answers in
// the app's envelope {status, message, data, serverTime, inform}.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The server: start(port) binds 127.0.0.1 and serves every path the app's two clients name. */
public final class StubServer {

    /** The app's OK status; every other status is an error for both clients. */
    static final int OK = 200;

    /** The app version this server knows as current; an update check from an older version gets it. */
    public static volatile String latestVersion = "1.6.1";

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final Map<String, Api> routes = new HashMap<String, Api>();

    private StubServer(HttpServer server) {
        this.server = server;
        this.pool = Executors.newFixedThreadPool(8);
        Accounts.register(routes, store);
        Albums.register(routes, store);
        Messages.register(routes, store);
        server.setExecutor(pool);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) and returns it running. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
            StubServer s = new StubServer(http);
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer s = start(port);
        System.out.println("Server stand-in listening on " + s.baseUrl());
    }

    /** A handler of one path; returns the envelope's data, or a Raw reply written as it is. */
    interface Api {
        Object call(Req r);
    }

    /** An error reply: the app's status code and a message. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A reply that is not wrapped in the envelope (files, pages, outside services' formats). */
    static final class Raw {
        final int code;
        final String type;
        final byte[] body;

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Raw json(Object o) {
            return new Raw(200, "application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One parsed request: all text fields (query, form, multipart, JSON body) and uploaded files. */
    static final class Req {
        final String method;
        final String path;
        final String host;
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

        Req(String method, String path, String host) {
            this.method = method;
            this.path = path;
            this.host = host;
        }

        String baseUrl() {
            return "http://" + host;
        }

        boolean has(String k) {
            String v = params.get(k);
            return v != null && !v.isEmpty();
        }

        String str(String k) {
            String v = params.get(k);
            return v == null ? "" : v;
        }

        /** The first non-empty value among several names. */
        String any(String... keys) {
            for (String k : keys) if (has(k)) return params.get(k);
            return "";
        }

        int integer(String k, int def) {
            try {
                return has(k) ? (int) Double.parseDouble(str(k).trim()) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double dbl(String k, double def) {
            try {
                return has(k) ? Double.parseDouble(str(k).trim()) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A required field: 401 when it is missing. */
        String need(String k) {
            if (!has(k)) throw new ApiError(401, "missing parameter " + k);
            return params.get(k);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Raw reply;
        try {
            Req r = parse(ex);
            reply = dispatch(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Raw.json(envelope(500, String.valueOf(e.getMessage()), null, null));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(reply.body);
            os.close();
        }
        ex.close();
    }

    private Raw dispatch(Req r) {
        Api api = routes.get(r.path);
        if (api == null) {
            // Paths that carry data in their segments.
            for (Map.Entry<String, Api> e : routes.entrySet()) {
                if (e.getKey().endsWith("/") && r.path.startsWith(e.getKey())) {
                    api = e.getValue();
                    break;
                }
            }
        }
        if (api == null) {
            return Raw.json(envelope(404, "no such path: " + r.path, null, null));
        }
        synchronized (store) {
            store.begin(r);
            try {
                Object data = api.call(r);
                if (data instanceof Raw) return (Raw) data;
                return Raw.json(envelope(OK, "ok", data, store.inform()));
            } catch (ApiError e) {
                return Raw.json(envelope(e.status, e.getMessage(), null, null));
            } finally {
                store.end();
            }
        }
    }

    static Map<String, Object> envelope(int status, String message, Object data, Object inform) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", status);
        m.put("message", message);
        if (data != null) m.put("data", data);
        m.put("serverTime", System.currentTimeMillis() / 1000.0);
        if (inform != null) m.put("inform", inform);
        return m;
    }

    // ---- request parsing -------------------------------------------------------------------

    private static Req parse(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        String path = ex.getRequestURI().getRawPath();
        Req r = new Req(ex.getRequestMethod(), decode(path), host);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length > 0) {
            if (type.startsWith("multipart/")) {
                multipart(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
            } else if (type.contains("json")) {
                Map<String, Object> m = Json.parseObject(new String(body, StandardCharsets.UTF_8));
                if (m != null) {
                    for (Map.Entry<String, Object> e : m.entrySet()) {
                        Object v = e.getValue();
                        r.params.put(e.getKey(), v == null ? "" : v instanceof String ? (String) v : Json.write(v));
                    }
                }
            } else {
                form(new String(body, StandardCharsets.UTF_8), r.params);
            }
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void form(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(k, v);
        }
    }

    private static void multipart(byte[] body, String contentType, Req r) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring(9);
                if (boundary.startsWith("\"") && boundary.endsWith("\"")) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next boundary
            byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            if (name != null) {
                if (filename != null) r.files.put(name, content);
                else r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) {
                    String v = piece.substring(key.length() + 1);
                    if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                    return v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
