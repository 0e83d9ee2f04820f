package zxm.android.car.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the backend of the car-rental app (zxm.android.car, API.Host): a small HTTP server
 * on the JDK's com.sun.net.httpserver plus an MQTT broker, both on 127.0.0.1. It keeps what the app
 * sends in memory, seeded from seed.json, and answers every path of API.java (routes.txt maps each
 * path to the handler of the record group it touches). Replies use the app's envelope
 * {"code":"1","message":"ok","body":...}.
 *
 * Standalone: {@code java -cp ... zxm.android.car.server.CarServer [httpPort [mqttPort]]}
 * (defaults 8080 and 1883). Tests: {@link #startForApp()}.
 */
public final class CarServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Key and IV of the AES/CBC/PKCS5Padding replies given to requests with header "cipher: cbc". */
    public static final String AES_KEY = "carserver0123456", AES_IV = "0123456789abcdef";

    private static final Map<String, String> lastSms = new ConcurrentHashMap<>();

    final Store store = new Store();
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<String, String> revoked = new ConcurrentHashMap<>();
    final Broker broker;
    private final HttpServer http;
    private final Map<String, Route> routes = Route.load();
    private final Handlers handlers = new Handlers(this);

    private CarServer(int port, int mqttPort) throws IOException {
        broker = new Broker(mqttPort);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "car-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static CarServer start(int port, int mqttPort) throws IOException {
        return new CarServer(port, mqttPort);
    }

    private static CarServer forApp;

    /**
     * Starts on free ports (once; later calls return the same server) and points the app at it:
     * system properties car.host and car.mqtt, which API reads when it loads, so call this before
     * API is first touched.
     */
    public static synchronized CarServer startForApp() throws IOException {
        if (forApp == null) forApp = start(freePort(), freePort());
        System.setProperty("car.host", forApp.host());
        System.setProperty("car.mqtt", forApp.mqttUrl());
        return forApp;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String host() {
        return "http://127.0.0.1:" + port();
    }

    public String mqttUrl() {
        return "tcp://127.0.0.1:" + broker.port;
    }

    /** The last SMS code issued for a phone number (there is no real SMS). */
    public static String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    static void issueSms(String phone, String code) {
        lastSms.put(phone, code);
        System.out.println("car-server: SMS code for " + phone + " is " + code);
    }

    /** Adds a news item (the app has no endpoint for it) and tells the app over tt/topic/news. */
    public void addNews(String title, String subTitle) {
        JsonObject n = new JsonObject();
        n.addProperty("id", store.newId());
        n.addProperty("title", title);
        n.addProperty("subTitle", subTitle);
        n.addProperty("showTime", Store.now());
        store.add("news", n);
        broker.publish("tt/topic/news", GSON.toJson(n));
    }

    /** Publishes an app version (the platform has no endpoint for it): queryApkVersion answers with it. */
    public void releaseVersion(int versionCode, String versionName, String downloadUrl, String updateContent) {
        synchronized (store) {
            JsonObject v = store.seed.getAsJsonObject("version");
            v.addProperty("versionCode", versionCode);
            v.addProperty("versionName", versionName);
            v.addProperty("downloadUrl", downloadUrl);
            v.addProperty("updateContent", updateContent);
        }
    }

    public void stop() {
        synchronized (CarServer.class) {
            if (forApp == this) forApp = null;
        }
        http.stop(0);
        broker.stop();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int mqtt = args.length > 1 ? Integer.parseInt(args[1]) : 1883;
        CarServer s = start(port, mqtt);
        System.out.println("car-server: " + s.host() + " (MQTT " + s.mqttUrl() + "); run the app with -Dcar.host="
                + s.host() + (mqtt == 1883 ? "" : " -Dcar.mqtt=" + s.mqttUrl()));
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    // ---- HTTP ----

    /** One request as the handlers see it. */
    static final class Req {
        String path;
        JsonObject body = new JsonObject();
        JsonElement raw;
        /** multipart files by field name: file name and bytes */
        final Map<String, Map.Entry<String, byte[]>> files = new LinkedHashMap<>();
        JsonObject user;
        String token;
    }

    /** A business error: the envelope carries this code and message. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this("0", message);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Req req = read(ex);
            req.path = path;
            Route route = routes.get(path);
            if (route == null && path.startsWith("/car/message/file/download/")) route = routes.get("/car/message/file/download");
            if (route == null) {
                send(ex, 404, "application/json", ("{\"code\":\"404\",\"message\":\"no such path " + path + "\"}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (route.verb.equals("download")) {
                handlers.download(ex, req);
                return;
            }
            JsonObject env = new JsonObject();
            try {
                if (!route.open) authenticate(req);
                JsonElement body = handlers.handle(route, req, env);
                env.addProperty("code", "1");
                env.addProperty("message", "ok");
                env.add("body", body == null ? JsonNull.INSTANCE : body);
            } catch (Fail f) {
                env = new JsonObject();
                env.addProperty("code", f.code);
                env.addProperty("message", f.getMessage());
                env.add("body", JsonNull.INSTANCE);
            }
            // reply=bare: the body alone, as the paths of the app's second service (/taxi/...) answer
            String text = GSON.toJson("bare".equals(route.opt("reply")) && "1".equals(env.get("code").getAsString()) ? env.get("body") : env);
            if ("cbc".equalsIgnoreCase(ex.getRequestHeaders().getFirst("cipher"))) text = encrypt(text);
            send(ex, 200, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void authenticate(Req req) {
        if (req.token == null || req.token.isEmpty()) throw new Fail("1000000", "请先登录");
        if (revoked.containsKey(req.token)) throw new Fail("1000028", "您的账号已在其他地方登录,请重新登录");
        String userId = tokens.get(req.token);
        if (userId == null) throw new Fail("1000001", "登录已失效,请重新登录");
        req.user = store.first("user", "userId", userId);
        if (req.user == null) throw new Fail("1000001", "登录已失效,请重新登录");
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.token = ex.getRequestHeaders().getFirst("token");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, req.body);
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(bytes, type, req);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(bytes, StandardCharsets.UTF_8), req.body);
        } else if (bytes.length > 0) {
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            try {
                req.raw = JsonParser.parseString(text);
                if (req.raw.isJsonObject()) req.body = req.raw.getAsJsonObject();
            } catch (RuntimeException e) {
                throw new IOException("not JSON: " + text);
            }
        }
        return req;
    }

    private static void form(String text, JsonObject into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.add(k, new JsonPrimitive(v));
        }
    }

    static String encrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- routes ----

    /** One line of routes.txt: path, record group (collection), verb, key field, options. */
    static final class Route {
        String path, coll, verb, key;
        boolean open;
        final Map<String, String> opts = new HashMap<>();

        String opt(String name) {
            return opts.get(name);
        }

        static Map<String, Route> load() {
            Map<String, Route> map = new HashMap<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(
                    CarServer.class.getResourceAsStream("routes.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    String[] f = line.split("\\s+");
                    Route route = new Route();
                    route.path = f[0];
                    route.coll = f[1];
                    route.verb = f[2];
                    route.key = f.length > 3 && !f[3].equals("-") ? f[3] : null;
                    for (int i = 4; i < f.length; i++) {
                        if (f[i].equals("open")) route.open = true;
                        else {
                            int eq = f[i].indexOf('=');
                            route.opts.put(f[i].substring(0, eq), f[i].substring(eq + 1));
                        }
                    }
                    map.put(route.path, route);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return map;
        }
    }
}
