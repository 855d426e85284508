// Stand-in game server: thrown by a handler to answer with an error status and a JSON body.
package stubs.server;

import org.json.JSONObject;

public class Fail extends RuntimeException {
    public final int status;
    public final JSONObject body;

    /** Body {"msg": msg}. */
    public Fail(int status, String msg) {
        this(status, GameServer.json("msg", msg));
    }

    public Fail(int status, JSONObject body) {
        super(status + " " + body);
        this.status = status;
        this.body = body;
    }
}
