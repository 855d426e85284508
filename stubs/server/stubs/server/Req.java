// Stand-in game server: one HTTP request as the route handlers see it.
package stubs.server;

import org.json.JSONObject;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public final GameServer server;
    public final String method;
    public final String path;
    /** What a "/*" route matched after its prefix, e.g. "12" for ".../golden-time-category/12". */
    public String tail = "";
    public final Map<String, String> query = new HashMap<>();
    /** The JSON body, or the form fields of a form-encoded body. */
    public final JSONObject body;
    /** The bearer token sent, "" if none. */
    public final String token;

    Req(GameServer server, String method, URI uri, String authorization, String contentType, byte[] raw)
            throws Exception {
        this.server = server;
        this.method = method;
        this.path = uri.getPath();
        if (uri.getRawQuery() != null) query.putAll(form(uri.getRawQuery()));
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            body = new JSONObject();
        } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            body = new JSONObject(form(text));
        } else {
            body = new JSONObject(text);
        }
        token = authorization != null && authorization.startsWith("Bearer ")
                ? authorization.substring(7).trim() : "";
    }

    /** The caller, or a 401 when the token is missing, unknown or expired. */
    public Users.User user() {
        Users.User user = server.users.byToken(token);
        if (user == null) throw new Fail(401, "Unauthenticated.");
        return user;
    }

    /** The caller if the token is valid, else null (for routes that also serve new users). */
    public Users.User userOrNull() {
        return server.users.byToken(token);
    }

    /** A body field, then a query parameter, "" if neither is there. */
    public String str(String key) {
        Object value = body.opt(key);
        if (value == null || value == JSONObject.NULL) value = query.get(key);
        return value == null ? "" : String.valueOf(value).trim();
    }

    public int num(String key) {
        try {
            return Integer.parseInt(str(key));
        } catch (NumberFormatException e) {
            throw new Fail(400, key + " is not a number");
        }
    }

    /** A field that must not be empty: 400 otherwise. */
    public String need(String key) {
        String value = str(key);
        if (value.isEmpty()) throw new Fail(400, key + " is required");
        return value;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
