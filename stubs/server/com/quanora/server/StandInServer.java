// Stand-in for the app's backend (which can't be had): a small working replacement serving every
// endpoint the app's Retrofit interfaces call, plus the object storage its OSS uploads go to, with
// all data kept in memory. Plain JDK HTTP server on a free loopback port.
//
// In a test:   String url = StandInServer.start();   // "http://127.0.0.1:<port>/"
//              AppInfo.Companion.getAppInfo().setHost(url);   (as DebugSettingActivity sets it)
//              ExtraInfo.INSTANCE.setPubKey(StandInServer.publicKey());   (encryptMap is RSA-encrypted)
//              ... StandInServer.smsCode("13800000000") reads the SMS code the app asked for ...
//              StandInServer.stop();
// On its own:  java -cp <test classes>:<gson> com.quanora.server.StandInServer [port]
package com.quanora.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    private static StandInServer running;

    private volatile Store store = new Store();
    private volatile Api api = new Api(store);
    private volatile ObjectStorage storage = new ObjectStorage(store);
    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        api.base = storage.base = base;
    }

    // =====================================================================================
    // Lifecycle
    // =====================================================================================

    /** Starts the server on a free loopback port (once; later calls return the same address). */
    public static synchronized String start() {
        return start(0);
    }

    /** Starts the server on the given loopback port (0 = any free port); returns its base URL. */
    public static synchronized String start(int port) {
        if (running == null) {
            try {
                running = new StandInServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server could not start: " + e, e);
            }
            log("listening at " + running.base);
        }
        return running.base;
    }

    /** Stops the server; its data is gone. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    /** The base URL ("http://127.0.0.1:<port>/"), or null when not running. */
    public static synchronized String baseUrl() {
        return running == null ? null : running.base;
    }

    /** Forgets all data (users, posts, files ...) and starts again from the operator's catalogue. */
    public static synchronized void reset() {
        StandInServer s = server();
        synchronized (s.store) {
            Store fresh = new Store();
            Api api = new Api(fresh);
            ObjectStorage storage = new ObjectStorage(fresh);
            api.base = storage.base = s.base;
            s.store = fresh;
            s.api = api;
            s.storage = storage;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String url = start(port);
        System.out.println("Stand-in server for the app's backend at " + url);
        System.out.println("Point the app at it: AppInfo host = " + url + " ; OSS endpoint = " + url.replace("127.0.0.1", "localhost"));
        System.out.println("Its public key for encryptMap (ExtraInfo.setPubKey): " + publicKey());
        System.out.println("SMS codes are printed here as the app asks for them. Ctrl-C stops it.");
        new CountDownLatch(1).await();
    }

    static void log(String message) {
        System.out.println("[stand-in server] " + message);
    }

    private static synchronized StandInServer server() {
        if (running == null) throw new IllegalStateException("stand-in server is not running: call StandInServer.start()");
        return running;
    }

    // =====================================================================================
    // Calls for tests (the server's own side; nothing here is reachable over HTTP)
    // =====================================================================================

    /**
     * The server's RSA public key (X.509, Base64). The app encrypts encryptMap values (passwords)
     * with the key ExtraInfo holds, so point it here too: ExtraInfo.INSTANCE.setPubKey(publicKey()).
     */
    public static String publicKey() {
        return Keys.publicKey();
    }

    /** The SMS code last sent to this mobile (any purpose), or null when none was asked for. */
    public static String smsCode(String mobile) {
        StandInServer s = server();
        synchronized (s.store) {
            return s.store.lastSms.get(mobile);
        }
    }

    /** The SMS code for one purpose: type "1" login, "2" register, "3" reset password, "4" bind mobile. */
    public static String smsCode(String mobile, String type) {
        StandInServer s = server();
        synchronized (s.store) {
            Store.Sms sms = s.store.sms.get(mobile + ":" + type);
            return sms == null ? null : sms.code;
        }
    }

    /**
     * Calls an endpoint in-process, as the app would over HTTP: path like "feed/v1/latest" (may
     * carry "?query"), token as the app sends it (or null), JSON body (or null). Returns the
     * response text ({"code":..,"msg":..,"data":..}).
     */
    public static String call(String method, String path, String token, String jsonBody) {
        StandInServer s = server();
        String p = path;
        String query = null;
        int q = p.indexOf('?');
        if (q >= 0) {
            query = p.substring(q + 1);
            p = p.substring(0, q);
        }
        while (p.startsWith("/")) p = p.substring(1);
        Api.Route route = s.api.routes.get(p.trim());
        if (route == null) throw new IllegalArgumentException("no such endpoint: " + path);
        return s.apiCall(route, method, p.trim(), parseQuery(query), jsonBody, token == null ? "" : token);
    }

    /** Registers a user through the server's own register calls, with a profile; returns the token. */
    public static String createUser(String mobile, String password, String nickname) {
        String r = call("GET", "register/v1/sendSms?mobile=" + mobile + "&type=2", null, null);
        check(r);
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("verificationsCode", smsCode(mobile, "2"));
        JsonObject pw = new JsonObject();
        pw.addProperty("password", Keys.encrypt(password));
        String token = check(call("POST", "register/v2?encryptMap=" + urlEncode(pw.toString()), null, body.toString()))
                .getAsJsonObject().get("word").getAsString();
        JsonObject profile = new JsonObject();
        profile.addProperty("nickname", nickname);
        profile.addProperty("profession", "1");
        profile.addProperty("sex", 1);
        check(call("POST", "user/v1/info/save", token, profile.toString()));
        return token;
    }

    /** The data of a successful response; throws with the server's message otherwise. */
    public static JsonElement check(String response) {
        JsonObject o = new JsonParser().parse(response).getAsJsonObject();
        if (o.get("code").getAsInt() != 200) {
            throw new IllegalStateException("stand-in server answered " + o.get("code") + ": " + o.get("msg"));
        }
        return o.get("data");
    }

    /** The user id a token belongs to, or 0. */
    public static long userId(String token) {
        StandInServer s = server();
        synchronized (s.store) {
            Store.User u = s.store.userByToken(token);
            return u == null ? 0 : u.id;
        }
    }

    /** The invite code a signed-in user can hand on. */
    public static String inviteCode(String token) {
        StandInServer s = server();
        synchronized (s.store) {
            Store.User u = s.store.userByToken(token);
            return u == null ? null : u.inviteCode;
        }
    }

    /** Adds an invite code not tied to a user (what an operator hands out). */
    public static void addInviteCode(String code) {
        StandInServer s = server();
        synchronized (s.store) {
            s.store.inviteCodes.add(code);
        }
    }

    /** Sets one of the settings config/v1/findByKey answers (e.g. "ANDROID_INVITE_STATUS" = "1"). */
    public static void setConfig(String key, String value) {
        StandInServer s = server();
        synchronized (s.store) {
            s.store.setConfig(key, value, null);
        }
    }

    /** Publishes an app version appVersion/v1/findLatestVersion then answers (type 2: Android). */
    public static void publishVersion(int type, String version, String downloadUrl, int downloadType) {
        StandInServer s = server();
        synchronized (s.store) {
            s.store.addVersion(type, version, downloadUrl, downloadType);
        }
    }

    /** Ends a session as the server would when it expires: later calls with it get the token-invalid code. */
    public static void expireToken(String token) {
        StandInServer s = server();
        synchronized (s.store) {
            s.store.sessions.remove(token);
        }
    }

    /** How many log records log/batchReport has accepted. */
    public static int logReportCount() {
        StandInServer s = server();
        synchronized (s.store) {
            return s.store.logReports.size();
        }
    }

    /** The log records accepted, each as its JSON text. */
    public static java.util.List<String> logReports() {
        StandInServer s = server();
        synchronized (s.store) {
            return new java.util.ArrayList<String>(s.store.logReports);
        }
    }

    /** The bytes stored under an object key (as uploaded through OSS), or null. */
    public static byte[] storedFile(String key) {
        StandInServer s = server();
        synchronized (s.store) {
            String k = key;
            while (k.startsWith("/")) k = k.substring(1);
            Store.StoredObject o = s.store.objects.get(k);
            return o == null ? null : o.data.clone();
        }
    }

    /** The object keys stored so far, in upload order. */
    public static java.util.List<String> storedKeys() {
        StandInServer s = server();
        synchronized (s.store) {
            return new java.util.ArrayList<String>(s.store.objects.keySet());
        }
    }

    // =====================================================================================
    // HTTP
    // =====================================================================================

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = requestPath(ex.getRequestURI());
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String apiPath = path;
            while (apiPath.startsWith("/")) apiPath = apiPath.substring(1);
            // Retrofit keeps the trailing space of "comment/v1/like ", sent as %20.
            apiPath = apiPath.trim();
            Api.Route route = api.routes.get(apiPath);
            if (route != null) {
                String token = token(ex.getRequestHeaders(), query);
                String text = new String(body, StandardCharsets.UTF_8);
                String json = signed(ex, text) ? apiCall(route, method, apiPath, query, text, token)
                        : "{\"code\":403,\"msg\":\"签名错误\",\"data\":null}";
                send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            if (apiPath.isEmpty() && method.equals("GET")) {
                send(ex, 200, "text/plain;charset=UTF-8",
                        "Stand-in server for the app's backend".getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            if (apiPath.startsWith("page/") && method.equals("GET")) {
                String html;
                synchronized (store) {
                    html = api.page(apiPath);
                }
                if (html != null) {
                    send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8), null);
                    return;
                }
            }
            ObjectStorage.Reply reply;
            synchronized (store) {
                reply = storage.handle(method, path, query, ex.getRequestHeaders(), body);
            }
            reply.headers.put("x-oss-request-id", store.randomText(24, "0123456789ABCDEF"));
            send(ex, reply.status, reply.contentType, method.equals("HEAD") ? new byte[0] : reply.body, reply.headers);
        } catch (RuntimeException e) {
            log("failed on " + ex.getRequestMethod() + " " + ex.getRequestURI() + ": " + e);
            e.printStackTrace(System.out);
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    /** One API call, answered in the envelope the app's callbacks read. */
    private String apiCall(Api.Route route, String method, String path, Map<String, String> query, String body, String token) {
        Req r = new Req(method, path, query, body);
        JsonObject out = new JsonObject();
        synchronized (store) {
            if (!token.isEmpty()) {
                r.token = token;
                r.user = store.userByToken(token);
                r.staleToken = r.user == null;
            }
            try {
                if (!route.method.equals(method)) throw new ApiError(405, "请求方法不支持: " + method);
                JsonElement data = route.handler.handle(r);
                out.addProperty("code", 200);
                out.addProperty("msg", "success");
                out.add("data", data == null ? JsonNull.INSTANCE : data);
            } catch (ApiError e) {
                out.addProperty("code", e.code);
                out.addProperty("msg", e.getMessage());
                out.add("data", JsonNull.INSTANCE);
            } catch (RuntimeException e) {
                log("failed on " + method + " " + path + ": " + e);
                e.printStackTrace(System.out);
                out.addProperty("code", 500000);
                out.addProperty("msg", "服务器内部错误");
                out.add("data", JsonNull.INSTANCE);
            }
        }
        return out.toString();
    }

    /**
     * The app's SignInterceptor sends "sign" = md5(encoded path + encoded query + body + timestamp)
     * with a "timestamp" header; a request carrying a sign must match it.
     */
    private static boolean signed(HttpExchange ex, String body) {
        String sign = ex.getRequestHeaders().getFirst("sign");
        if (sign == null) return true;
        URI uri = ex.getRequestURI();
        String timestamp = ex.getRequestHeaders().getFirst("timestamp");
        String text = (uri.getRawPath() == null ? "" : uri.getRawPath()) + (uri.getRawQuery() == null ? "" : uri.getRawQuery())
                + body + (timestamp == null ? "" : timestamp);
        boolean ok = Store.hex(Store.digest("MD5", text.getBytes(StandardCharsets.UTF_8))).equalsIgnoreCase(sign.trim());
        if (!ok) log("sign does not match for " + ex.getRequestMethod() + " " + uri);
        return ok;
    }

    /** The token as the app may send it: a token header, Authorization (Bearer or bare), or a query parameter. */
    private static String token(Headers h, Map<String, String> query) {
        for (String name : new String[]{"token", "X-Token", "X-Auth-Token", "accessToken", "access-token", "access_token", "Authorization"}) {
            String v = h.getFirst(name);
            if (v == null || v.trim().isEmpty() || v.startsWith("OSS ")) continue;
            v = v.trim();
            if (v.regionMatches(true, 0, "Bearer ", 0, 7)) v = v.substring(7).trim();
            return v;
        }
        for (String name : new String[]{"token", "accessToken", "access_token"}) {
            String v = query.get(name);
            if (v != null && !v.trim().isEmpty()) return v.trim();
        }
        return "";
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body, Map<String, String> headers) {
        try {
            Headers out = ex.getResponseHeaders();
            if (contentType != null) out.set("Content-Type", contentType);
            if (headers != null) for (Map.Entry<String, String> e : headers.entrySet()) out.set(e.getKey(), e.getValue());
            boolean noBody = body.length == 0 || status == 204 || ex.getRequestMethod().equalsIgnoreCase("HEAD");
            ex.sendResponseHeaders(status, noBody ? -1 : body.length);
            if (!noBody) {
                OutputStream os = ex.getResponseBody();
                os.write(body);
                os.flush();
            }
        } catch (IOException e) {
            log("could not answer " + ex.getRequestURI() + ": " + e);
        }
    }

    /**
     * The decoded path as sent. A request line "//key" (the OSS SDK's form for an IP endpoint) is
     * read by java.net.URI as an authority, so it is put back together here.
     */
    private static String requestPath(URI uri) {
        String raw = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getScheme() == null && uri.getRawAuthority() != null) raw = "//" + uri.getRawAuthority() + raw;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '%' && i + 2 < raw.length()) {
                try {
                    out.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
                    i += 2;
                    continue;
                } catch (NumberFormatException ignored) {
                    // not an escape: kept as it is
                }
            }
            byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
            out.write(b, 0, b.length);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(urlDecode(k), urlDecode(v));
        }
        return out;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String urlEncode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
