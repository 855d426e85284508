/*
 * Checks CallWs requests against a GameServer started and stopped around each test. The call
 * helper gives a Reply to a CallWs method and idles the main looper until Volley reports back, so
 * each test can read the outcome in line. One test chains guest init, login and a status read; the
 * other checks that an expired token reaches onError with a 401.
 */
package ir.brivania.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.VolleyError;

import ir.brivania.interfaces.ServerCallback;
import ir.brivania.prferences.Prefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import stubs.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class CallWsTest {
    private GameServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new GameServer().start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guestInitAndCheckUserGiveATokenThatReadsTheStatus() throws Exception {
        // The guest's email and password are stored before checkUser is called, and the token it
        // returns is stored before getStatus.
        JSONObject init = call(CallWs::userInit).result;
        Prefs.setEmail(init.getJSONObject("data").getString("email"));
        Prefs.setPassword(init.getJSONObject("data").getString("password"));

        JSONObject check = call(CallWs::checkUser).result;
        Prefs.setToken(context, check.getString("token"));

        assertNotNull(call(cb -> CallWs.getStatus(context, cb)).result.getJSONObject("msg"));
    }

    @Test
    public void expiredTokenReachesOnErrorWith401() throws Exception {
        String token = server.users.issueToken(server.users.createGuest());
        Prefs.setToken(context, token);
        // The token is stored on the device first and expired only on the server, so getStatus
        // sends a token the server refuses.
        server.users.expire(token);

        VolleyError error = call(cb -> CallWs.getStatus(context, cb)).error;

        assertNotNull(error);
        // Volley passes the 401 body on in networkResponse, which is where its "msg" is read.
        assertEquals(401, error.networkResponse.statusCode);
        assertEquals("Unauthenticated.", new JSONObject(new String(error.networkResponse.data)).getString("msg"));
    }

    /**
     * Every callback sets done, so a JSONArray success also ends the wait, but it leaves both
     * result and error null.
     */
    private static class Reply implements ServerCallback {
        JSONObject result;
        VolleyError error;
        boolean done;

        @Override
        public void onSuccess(JSONObject result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onSuccess(JSONArray result) {
            done = true;
        }

        @Override
        public void onError(VolleyError error) {
            this.error = error;
            done = true;
        }
    }

    /** Sends the request and idles the main looper until Volley delivers the reply. */
    private static Reply call(Consumer<ServerCallback> request) throws InterruptedException {
        Reply reply = new Reply();
        request.accept(reply);
        // Up to 200 turns with a 25 ms sleep each give roughly the 5 s in the assertion; idle runs
        // the main-looper tasks where Volley delivers its callbacks.
        for (int i = 0; i < 200 && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("no reply within 5 s", reply.done);
        return reply;
    }
}
