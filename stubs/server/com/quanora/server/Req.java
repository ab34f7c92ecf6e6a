// Stand-in for the app's backend (which can't be had): one API request as the handlers see it
// (path, query, JSON body, and the signed-in user resolved from the token the app sends).
package com.quanora.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final String method;
    final String path;
    final Map<String, String> query;
    final JsonElement body;
    /** The body's fields. */
    final Map<String, JsonElement> fields = new LinkedHashMap<String, JsonElement>();
    /** The token the request carries, or "". */
    String token = "";
    /** The caller, when the request carries a valid token; else null. */
    Store.User user;
    /** A token was sent but is unknown or expired. */
    boolean staleToken;

    Req(String method, String path, Map<String, String> query, String bodyText) {
        this.method = method;
        this.path = path;
        this.query = query;
        JsonElement parsed = null;
        if (bodyText != null && !bodyText.trim().isEmpty()) {
            try {
                parsed = new JsonParser().parse(bodyText);
            } catch (RuntimeException e) {
                parsed = new JsonPrimitive(bodyText);
            }
        }
        this.body = parsed;
        if (parsed != null && parsed.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                fields.put(e.getKey(), e.getValue());
            }
        }
    }

    /** A body field, else a query parameter of that name. */
    private JsonElement raw(String key) {
        JsonElement e = fields.get(key);
        if (e != null && !e.isJsonNull()) return e;
        String q = query.get(key);
        return q == null ? null : new JsonPrimitive(q);
    }

    boolean has(String key) {
        return raw(key) != null;
    }

    String str(String key) {
        JsonElement e = raw(key);
        if (e == null) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    long lng(String key, long def) {
        String s = str(key).trim();
        if (s.isEmpty()) return def;
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int integer(String key, int def) {
        return (int) lng(key, def);
    }

    boolean bool(String key) {
        String s = str(key).trim();
        return s.equalsIgnoreCase("true") || s.equals("1");
    }

    /** A JSON array field as strings (also accepts a comma list). */
    List<String> strings(String key) {
        List<String> out = new ArrayList<String>();
        JsonElement e = raw(key);
        if (e == null) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            }
        } else {
            for (String s : e.getAsString().replace("[", "").replace("]", "").split(",")) {
                if (!s.trim().isEmpty()) out.add(s.trim());
            }
        }
        return out;
    }

    List<Integer> ints(String key) {
        List<Integer> out = new ArrayList<Integer>();
        for (String s : strings(key)) {
            try {
                out.add((int) Double.parseDouble(s));
            } catch (NumberFormatException ignored) {
                // not a number: left out
            }
        }
        return out;
    }

    JsonArray array(String key) {
        JsonElement e = fields.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /**
     * A value of the "encryptMap" query parameter ({"password": ...}), decrypted with the server's
     * private key; "" when absent.
     */
    String secret(String key) throws ApiError {
        String s = query.get("encryptMap");
        if (s == null || s.trim().isEmpty()) return "";
        JsonObject map;
        try {
            JsonElement e = new JsonParser().parse(s);
            if (!e.isJsonObject()) throw new ApiError(ApiError.BAD_REQUEST, "encryptMap 格式错误");
            map = e.getAsJsonObject();
        } catch (RuntimeException ex) {
            throw new ApiError(ApiError.BAD_REQUEST, "encryptMap 格式错误");
        }
        if (!map.has(key) || map.get(key).isJsonNull()) return "";
        String plain = Keys.decrypt(map.get(key).getAsString());
        if (plain == null) throw new ApiError(ApiError.BAD_REQUEST, "encryptMap 解密失败：未用服务器公钥加密");
        return plain;
    }

    int page() {
        return Math.max(1, integer("page", 1));
    }

    int pageSize() {
        int s = integer("pageSize", 20);
        return s > 0 ? Math.min(s, 100) : 20;
    }

    Store.User me() throws ApiError {
        if (user == null) {
            if (staleToken) throw new ApiError(ApiError.TOKEN_INVALID, "登录已失效，请重新登录");
            throw new ApiError(ApiError.UNAUTHORIZED, "请先登录");
        }
        return user;
    }

    long myId() {
        return user == null ? 0L : user.id;
    }
}
