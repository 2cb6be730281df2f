/* Part of the backend stand-in (see Backend): one request as the handlers read it. */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.zip.GZIPInputStream;

public final class Call {
    private final HttpExchange exchange;
    private final Matcher path;
    private final byte[] body;
    private final Map<String, String> params = new HashMap<>();

    Call(HttpExchange exchange, Matcher path) throws IOException {
        this.exchange = exchange;
        this.path = path;
        byte[] raw = read(exchange.getRequestBody());
        if (raw.length > 2 && raw[0] == (byte) 0x1f && raw[1] == (byte) 0x8b) {
            raw = read(new GZIPInputStream(new java.io.ByteArrayInputStream(raw)));
        }
        this.body = raw;
        parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body());
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private void parse(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            params.putIfAbsent(name, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** The path's group i of the route's pattern. */
    public String path(int i) {
        return path.group(i);
    }

    /** A query or form parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    public long longParam(String name, long otherwise) {
        String value = param(name);
        try {
            return value == null || value.isEmpty() ? otherwise : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public byte[] bytes() {
        return body;
    }

    public String body() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object (an empty one when it is none). */
    public JsonObject json() {
        try {
            return JsonParser.parseString(body()).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A cookie's value, or null. */
    public String cookie(String name) {
        String cookies = header("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                int equals = cookie.indexOf('=');
                if (equals > 0 && cookie.substring(0, equals).trim().equals(name)) {
                    return cookie.substring(equals + 1).trim();
                }
            }
        }
        return null;
    }

    /** The signed-in user the request's _token cookie (uid&token) names, if the token is the one issued; else 0. */
    public long uid() {
        String token = cookie("_token");
        int and = token == null ? -1 : token.indexOf('&');
        if (and < 0) {
            return 0;
        }
        try {
            long uid = Long.parseLong(token.substring(0, and));
            return token.substring(and + 1).equals(State.TOKENS.get(uid)) ? uid : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
