package com.zaltatia.qizhuang.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's own servers (every *.example host; stubs/hosts maps them to 127.0.0.1):
 * a JDK HttpServer on 127.0.0.1:80 that routes by path, whatever the host. State is kept in memory,
 * seeded from server-data.json; the endpoints are in {@link Api}. No SMS is sent: the server keeps
 * the code, prints it, and a test reads it with {@link #smsCode(String)}.
 */
public final class Server {
    private static final String STOP = "/qizhuang-server-stop";
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGM4c+YuVsQwtCQAbRudQdG4BawAAAAASUVORK5CYII=";

    private static HttpServer http;
    /** the state: the data file, then every change the requests make */
    /** the app's main host: the hosts file (stubs/hosts) says which loopback address it is */
    private static final String HOST = "www.app.example";

    public static JSONObject db;
    /** phone -> last code "sent" */
    static final Map<String, String> sms = new HashMap<>();
    /** uploaded files by path */
    static final Map<String, byte[]> files = new HashMap<>();

    private Server() {
    }

    /**
     * Starts the server once per class loader. A server started by another Robolectric sandbox
     * (another copy of this class) is asked to stop, so the latest starter owns the port.
     */
    public static synchronized void start() {
        if (http != null) {
            return;
        }
        reset();
        try {
            for (int i = 0; ; i++) {
                try {
                    http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 80), 0);
                    break;
                } catch (BindException e) {
                    if (i == 20) {
                        throw e;
                    }
                    if (i == 0) {
                        try {
                            HttpURLConnection c = (HttpURLConnection) new URL("http://" + HOST + STOP).openConnection();
                            c.getResponseCode();
                            c.disconnect();
                        } catch (IOException ignored) {
                            // not ours
                        }
                    }
                    Thread.sleep(100);
                }
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("cannot listen on " + HOST + ":80", e);
        }
        http.createContext("/", Server::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "qizhuang-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        System.out.println("[server] listening on " + HOST + ":80");
    }

    /** Stops listening, so the app's requests fail at the network until the next {@link #start()}. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** Back to the data file: drops every change, SMS code and upload. */
    public static synchronized void reset() {
        try (InputStream in = Server.class.getResourceAsStream("/server-data.json")) {
            db = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("server-data.json", e);
        }
        sms.clear();
        files.clear();
    }

    /** The last code "sent" to this phone, or null. */
    public static synchronized String smsCode(String phone) {
        return sms.get(phone);
    }

    /** A copy of the stored user with this phone, or null: tests log in with it. */
    public static synchronized JSONObject user(String phone) {
        return userWith("phone", phone);
    }

    /** How many users are stored. */
    public static int userCount() {
        return table("users").length();
    }

    /** A copy of the stored user whose field key holds value, or null. */
    public static JSONObject userWith(String key, String value) {
        return row("users", key, value);
    }

    /** A copy of one table of the state (goods, carts, orders...): tests read what the requests changed. */
    public static synchronized JSONArray table(String name) {
        try {
            return new JSONArray(db.optJSONArray(name) == null ? "[]" : db.getJSONArray(name).toString());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of the first row of a table whose key has this value, or null. */
    public static synchronized JSONObject row(String name, String key, String value) {
        JSONArray t = table(name);
        for (int i = 0; i < t.length(); i++) {
            if (value.equals(t.optJSONObject(i).optString(key))) {
                return t.optJSONObject(i);
            }
        }
        return null;
    }

    /** A copy of the stored post (秀秀) with this id, or null. */
    public static JSONObject show(String id) {
        return row("shows", "id", id);
    }

    private static void handle(HttpExchange x) throws IOException {
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body = new byte[0];
        String path = x.getRequestURI().getPath();
        try {
            if (path.equals(STOP)) {
                System.out.println("[server] handing port 80 to another class loader");
            } else if (path.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)") || path.startsWith("/qqapp/")) {
                synchronized (Server.class) {
                    body = files.get(path);
                }
                if (body == null) {
                    body = java.util.Base64.getDecoder().decode(PNG);
                }
                type = path.matches("(?i).*\\.jpe?g") ? "image/jpeg" : "image/png";
            } else {
                Req r = new Req(x);
                Object out;
                synchronized (Server.class) {
                    out = Api.answer(r);
                }
                if (out == null) {
                    status = 404;
                    out = "<html><body>404 " + path + "</body></html>";
                }
                if (out instanceof String) {
                    type = "text/html; charset=UTF-8";
                }
                body = out.toString().getBytes(StandardCharsets.UTF_8);
                String said = out instanceof String ? "" + status : out.toString();
                System.out.println("[server] " + x.getRequestMethod() + " " + x.getRequestURI() + " " + r.p + " -> "
                        + (said.length() > 300 ? said.substring(0, 300) + "..." : said));
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            type = "text/plain";
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
        x.close();
        if (path.equals(STOP)) {
            synchronized (Server.class) {
                HttpServer self = http;
                http = null;
                if (self != null) {
                    new Thread(() -> self.stop(0)).start();
                }
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: its path and its parameters (GET query, form body or multipart, all merged). */
    static final class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(HttpExchange x) throws IOException {
            path = x.getRequestURI().getPath();
            form(x.getRequestURI().getRawQuery());
            byte[] body = readAll(x.getRequestBody());
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) {
                multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void form(String s) throws IOException {
            if (s == null) {
                return;
            }
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) {
                    continue;
                }
                int eq = kv.indexOf('=');
                String k = eq < 0 ? kv : kv.substring(0, eq);
                p.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] body, String boundary) {
            // ISO-8859-1 maps bytes 1:1, so the parts can be cut as text and turned back into bytes
            String all = new String(body, StandardCharsets.ISO_8859_1);
            String sep = "--" + boundary;
            for (int at = all.indexOf(sep); at >= 0; ) {
                int next = all.indexOf("\r\n" + sep, at + sep.length());
                if (next < 0) {
                    break;
                }
                String part = all.substring(at + sep.length(), next);
                int head = part.indexOf("\r\n\r\n");
                if (head > 0) {
                    String headers = part.substring(0, head);
                    String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                    byte[] data = part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1);
                    if (headers.contains("filename=")) {
                        files.put(name, data);
                    } else {
                        p.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
                at = next + 2;
            }
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** the loose JSON some screens send in the form field "params" ({userId:'7',pageNo:1}) */
        JSONObject params() throws Exception {
            return s("params").isEmpty() ? new JSONObject() : new JSONObject(s("params"));
        }
    }
}
