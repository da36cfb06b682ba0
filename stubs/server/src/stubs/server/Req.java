// Stand-in server (test/dev only): one parsed HTTP request and the reply helpers of the
// localhost stand-in for the camera cloud and the sign-in service. Not a real service.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request as the handlers see it, and the reply they give. */
final class Req {
    final String method;
    final String path;
    final Map<String, String> query;
    final String body;
    final HttpExchange exchange;
    private final Map<String, String> headers = new LinkedHashMap<>();

    int status = 200;
    String contentType = "application/json; charset=utf-8";
    byte[] reply = new byte[0];

    Req(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        String raw = exchange.getRequestURI().getRawPath();
        // "/a//b" and a trailing slash mean the same path here
        String p = URLDecoder.decode(raw, StandardCharsets.UTF_8).replaceAll("/+", "/").trim();
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        this.path = p.isEmpty() ? "/" : p;
        this.query = parseForm(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            this.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A request made inside the server (one step of a batch), carrying the caller's headers. */
    Req(Req parent, String method, String path, Map<String, String> query, String body) {
        this.exchange = null;
        this.method = method;
        this.path = path;
        this.query = query;
        this.body = body == null ? "" : body;
        for (String h : new String[]{"Authorization", "sso-token"}) {
            if (parent.header(h) != null) headers.put(h.toLowerCase(), parent.header(h));
        }
        for (String k : new String[]{"access_token", "sessionId", "session"}) {
            if (parent.query.containsKey(k) && !query.containsKey(k)) query.put(k, parent.query.get(k));
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    String op() {
        String op = query.get("op");
        return op == null ? "" : op.toUpperCase();
    }

    String header(String name) {
        return exchange == null ? headers.get(name.toLowerCase()) : exchange.getRequestHeaders().getFirst(name);
    }

    /** The reply as JSON (for a batch step). */
    JsonElement replyJson() {
        try {
            return JsonParser.parseString(new String(reply, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    /** Form fields of an application/x-www-form-urlencoded body. */
    Map<String, String> form() {
        return parseForm(body);
    }

    /** The body as a JSON element; JsonNull when empty or not JSON. */
    JsonElement json() {
        if (body == null || body.isBlank()) return JsonNull.INSTANCE;
        try {
            return JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    JsonObject jsonObject() {
        JsonElement e = json();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    void send(int status, JsonElement json) {
        this.status = status;
        this.contentType = "application/json; charset=utf-8";
        this.reply = json.toString().getBytes(StandardCharsets.UTF_8);
    }

    void sendBytes(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.reply = bytes;
    }

    void flush() throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if (status == 204 || reply.length == 0) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        }
        exchange.close();
    }

    /** The groups of the path (group 0 the whole path) when it matches the pattern whole, else null. */
    String[] match(String regex) {
        java.util.regex.Matcher x = java.util.regex.Pattern.compile(regex).matcher(path);
        if (!x.matches()) return null;
        String[] groups = new String[x.groupCount() + 1];
        for (int i = 0; i <= x.groupCount(); i++) groups[i] = x.group(i);
        return groups;
    }
}
