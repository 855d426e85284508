// Stand-in game server: a reply (status, content type, bytes).
package stubs.server;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class Res {
    public final int status;
    public final String contentType;
    public final byte[] bytes;

    public Res(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    public static Res ok(JSONObject body) {
        return json(200, body);
    }

    public static Res ok(Object... keyValues) {
        return ok(GameServer.json(keyValues));
    }

    public static Res json(int status, JSONObject body) {
        return new Res(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** {"msg": text} with the given status (400 validation, 402 refusal, 404 not found, ...). */
    public static Res error(int status, String msg) {
        return json(status, GameServer.json("msg", msg));
    }
}
