/*
 * Most named helpers funnel into post or get, which build the URL and a JSON body from alternating
 * key and value arguments and pass them to setData or getData. Helpers that take a url call
 * setData or getData directly. send wraps each call in a WsRequest, reading the token from Prefs
 * at that moment, and adds it to one shared queue. That queue is built on first use, has no cache,
 * times out after 15 seconds and never retries. WsRequest turns the reply into a JSONObject or
 * JSONArray on a Volley worker thread, and Volley then runs the callback on the main thread.
 */
package ir.brivania.model;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import ir.brivania.core.Controller;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.prferences.Prefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's calls to the game server. getData is a GET, setData a POST with a JSON body; the named
 * helpers call BaseUrl + "api/stars/v1/ws/" + their name in kebab case. Every request carries the
 * stored bearer token. A JSON object reply goes to onSuccess(JSONObject), an array to
 * onSuccess(JSONArray), and any error status to onError with the reply in networkResponse.
 */
public class CallWs {
    /**
     * Appended to Helper.BaseUrl by get and post, so a name such as "get-coin" sends the request
     * to BaseUrl followed by "api/stars/v1/ws/get-coin".
     */
    private static final String WS = "api/stars/v1/ws/";
    /**
     * Each request waits up to 15 seconds. Since send allows no retries, this is also the whole
     * wait before onError receives a timeout.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * One queue serves the whole process; queue() builds and starts it on the first request.
     */
    private static RequestQueue queue;

    /**
     * tag is attached to the request with setTag; the helpers in this class pass their endpoint
     * name or their method name as the tag.
     */
    public static void getData(Context context, String url, String tag, ServerCallback callback) {
        send(context, Request.Method.GET, url, null, tag, callback);
    }

    /**
     * params may be null, in which case getBody returns null and the POST goes out with no body;
     * an empty JSONObject instead sends "{}".
     */
    public static void setData(Context context, String url, JSONObject params, String tag, ServerCallback callback) {
        send(context, Request.Method.POST, url, params, tag, callback);
    }

    /**
     * Registers the device: the id from GetUniqueId plus the brand, model and OS release read from
     * android.os.Build at call time.
     */
    public static void userInit(ServerCallback callback) {
        post(Controller.getInstance(), "user-init", callback,
                "unique_id", GetUniqueId.get(),
                "device_brand", Build.BRAND,
                "device_model", Build.MODEL,
                "os_type", "android",
                "os_version", Build.VERSION.RELEASE);
    }

    /**
     * Sends the email and password stored in Prefs, so they must be stored before the call.
     * Helper.getToken relies on this form to get a fresh token.
     */
    public static void checkUser(ServerCallback callback) {
        post(Controller.getInstance(), "check-user", callback,
                "email", Prefs.getEmail(), "password", Prefs.getPassword(), "unique_id", GetUniqueId.get());
    }

    /**
     * Same endpoint as checkUser(callback), but it identifies the user by phone and the given
     * unique id instead of email and password.
     */
    public static void checkUser(String phone, String uniqueId, ServerCallback callback) {
        post(Controller.getInstance(), "check-user", callback, "phone", phone, "unique_id", uniqueId);
    }

    public static void checkVerifyPhone(String phone, String userInvited, String uniqueId, ServerCallback callback) {
        post(Controller.getInstance(), "check-verify-phone", callback,
                "phone", phone, "user_invited", userInvited, "unique_id", uniqueId);
    }

    /**
     * The code the user typed goes out as verify_code, next to the phone and unique id it was sent
     * for.
     */
    public static void checkVerifyCode(String phone, String uniqueId, String code, ServerCallback callback) {
        post(Controller.getInstance(), "check-verify-code", callback,
                "phone", phone, "unique_id", uniqueId, "verify_code", code);
    }

    public static void getStatus(Context context, ServerCallback callback) {
        get(context, "get-status", callback);
    }

    public static void getSpin(Context context, ServerCallback callback) {
        get(context, "get-spin", callback);
    }

    /**
     * Unlike the named helpers, the caller supplies the whole URL, so the same spin_id body can go
     * to different endpoints; the tag is the method name.
     */
    public static void setSpinResult(Context context, String url, String spinId, ServerCallback callback) {
        setData(context, url, params("spin_id", spinId), "setSpinResult", callback);
    }

    public static void getCoinTimer(Context context, ServerCallback callback) {
        get(context, "get-coin-timer", callback);
    }

    /**
     * post with no pairs, so the body is an empty JSON object "{}" rather than no body.
     */
    public static void getCoinAward(Context context, ServerCallback callback) {
        post(context, "get-coin-award", callback);
    }

    /**
     * Both values are sent as given; a null one becomes a JSON null through params.
     */
    public static void setFcmToken(Context context, String fcmToken, String uniqueId, ServerCallback callback) {
        post(context, "set-fcm-token", callback, "fcm_token", fcmToken, "unique_id", uniqueId);
    }

    public static void setFcmInstall(Context context, String installId, String fcmToken, ServerCallback callback) {
        post(context, "set-fcm-install", callback, "install_id", installId, "fcm_token", fcmToken);
    }

    public static void setInfo(Context context, String gender, String nickname, String userInvited, ServerCallback callback) {
        post(context, "set-info", callback, "gender", gender, "nickname", nickname, "user_invited", userInvited);
    }

    /**
     * This overload sends name instead of nickname and user_invited, to the same set-info
     * endpoint.
     */
    public static void setInfo(Context context, String gender, String name, ServerCallback callback) {
        post(context, "set-info", callback, "gender", gender, "name", name);
    }

    public static void getInfo(Context context, ServerCallback callback) {
        get(context, "get-info", callback);
    }

    public static void updateInfo(Context context, String name, String city, String familyName, String dateBirth, ServerCallback callback) {
        post(context, "update-info", callback,
                "name", name, "city", city, "family_name", familyName, "date_birth", dateBirth);
    }

    public static void setUnSub(Context context, String purchaseToken, ServerCallback callback) {
        post(context, "set-un-sub", callback, "purchase_token", purchaseToken);
    }

    public static void getStatusGame(Context context, ServerCallback callback) {
        get(context, "get-status-game", callback);
    }

    /**
     * The ids go in as ints, so the body holds JSON numbers, e.g. {"career_id":1,"earth_id":2},
     * while most other helpers send strings.
     */
    public static void getGameKey(Context context, int careerId, int earthId, ServerCallback callback) {
        post(context, "get-game-key", callback, "career_id", careerId, "earth_id", earthId);
    }

    public static void getCategury(Context context, String gameKey, ServerCallback callback) {
        post(context, "get-categury", callback, "game_key", gameKey);
    }

    /**
     * questionId and answer are Strings here, so they go out as JSON strings even when they hold
     * only digits.
     */
    public static void getQuestionResult(Context context, String gameKey, String questionId, String answer, ServerCallback callback) {
        post(context, "get-question-result", callback,
                "game_key", gameKey, "question_id", questionId, "answer", answer);
    }

    public static void setUsePackage(Context context, String gameKey, String categoryId, String packageType, ServerCallback callback) {
        post(context, "set-use-package", callback,
                "game_key", gameKey, "category_id", categoryId, "package_type", packageType);
    }

    public static void setGameFinal(Context context, String gameKey, ServerCallback callback) {
        post(context, "set-game-final", callback, "game_key", gameKey);
    }

    public static void getHistory(Context context, ServerCallback callback) {
        get(context, "get-history", callback);
    }

    /**
     * This overload takes a ready URL and GETs it, tagged "getHistory", instead of the
     * ws/get-history endpoint used by the overload above.
     */
    public static void getHistory(Context context, String url, ServerCallback callback) {
        getData(context, url, "getHistory", callback);
    }

    public static void getRanking(Context context, ServerCallback callback) {
        get(context, "get-ranking", callback);
    }

    /**
     * Same pattern: a caller-given URL fetched with GET and tagged "getNotify".
     */
    public static void getNotify(Context context, String url, ServerCallback callback) {
        getData(context, url, "getNotify", callback);
    }

    public static void setSeenNotify(Context context, String notifyId, ServerCallback callback) {
        post(context, "set-seen-notify", callback, "notify_id", notifyId);
    }

    public static void setSupport(Context context, String title, String body, ServerCallback callback) {
        post(context, "set-support", callback, "title", title, "body", body);
    }

    public static void getCoin(Context context, ServerCallback callback) {
        get(context, "get-coin", callback);
    }

    public static void getPackage(Context context, ServerCallback callback) {
        get(context, "get-package", callback);
    }

    /**
     * packageId is an int, so it goes out as a JSON number.
     */
    public static void setPurchasePackage(Context context, int packageId, ServerCallback callback) {
        post(context, "set-purchase-package", callback, "package_id", packageId);
    }

    public static void getClub(Context context, ServerCallback callback) {
        get(context, "get-club", callback);
    }

    /**
     * Another caller-given URL; coin_id and the verify code go in one body tagged
     * "setPurchaseMci".
     */
    public static void setPurchaseMci(Context context, String url, String coinId, String code, ServerCallback callback) {
        setData(context, url, params("coin_id", coinId, "verify_code", code), "setPurchaseMci", callback);
    }

    public static void setPurchaseMtn(Context context, String coinId, String purchaseToken, ServerCallback callback) {
        post(context, "set-purchase-mtn", callback, "coin_id", coinId, "purchase_token", purchaseToken);
    }

    /**
     * The tag equals the endpoint name, e.g. "get-status".
     */
    private static void get(Context context, String name, ServerCallback callback) {
        getData(context, Helper.BaseUrl + WS + name, name, callback);
    }

    /**
     * keyValues alternate key and value. For example, post(context, "set-info", cb, "gender", "a",
     * "name", "b") posts {"gender":"a","name":"b"} to BaseUrl + "api/stars/v1/ws/set-info", tagged
     * "set-info".
     */
    private static void post(Context context, String name, ServerCallback callback, Object... keyValues) {
        setData(context, Helper.BaseUrl + WS + name, params(keyValues), name, callback);
    }

    /**
     * Each key must be a String, or the cast throws ClassCastException. The array length must be
     * even, or reading keyValues[i + 1] throws ArrayIndexOutOfBoundsException. Neither exception
     * is caught here. A repeated key keeps its last value.
     */
    private static JSONObject params(Object... keyValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                // A null value is stored as JSONObject.NULL, so the key still appears in the body
                // with a JSON null. A plain put with null would remove the key instead.
                params.put((String) keyValues[i], keyValues[i + 1] == null ? JSONObject.NULL : keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // On a JSONException the pairs added so far are kept, and that partial object is
            // returned and sent.
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Reads the token from Prefs now and keeps it in the request. A token stored later, such as by
     * Helper.getToken, applies to requests sent after that, not to ones already queued.
     */
    private static void send(Context context, int method, String url, JSONObject body, String tag, ServerCallback callback) {
        WsRequest request = new WsRequest(method, url, body, Prefs.getToken(context), callback);
        request.setTag(tag);
        // The queue also has no cache (NoCache), so replies are never stored in or served from a
        // cache.
        request.setShouldCache(false);
        // No automatic retry: a repeated POST would spend or award twice.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        queue().add(request);
    }

    /**
     * synchronized so two threads sending at once cannot each build and start a queue. start()
     * launches Volley's dispatcher threads, and nothing here stops them.
     */
    private static synchronized RequestQueue queue() {
        if (queue == null) {
            // Built by hand: Volley.newRequestQueue also links the Apache HTTP stack of old Androids.
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    /**
     * Typed as Request<Object> so one request class can deliver either a JSONObject or a
     * JSONArray.
     */
    private static class WsRequest extends Request<Object> {
        private final JSONObject body;
        private final String token;
        private final ServerCallback callback;

        WsRequest(int method, String url, JSONObject body, String token, ServerCallback callback) {
            // The error listener forwards every failure Volley reports to callback.onError,
            // including timeouts, non-2xx statuses and the ParseError from parseNetworkResponse.
            super(method, url, callback::onError);
            this.body = body;
            this.token = token;
            this.callback = callback;
        }

        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<>();
            // A null token still sends the header, as "Bearer " with nothing after it.
            headers.put("Authorization", "Bearer " + (token == null ? "" : token));
            headers.put("Accept", "application/json");
            return headers;
        }

        @Override
        public String getBodyContentType() {
            // Matches getBody, which encodes the JSON text as UTF-8.
            return "application/json; charset=utf-8";
        }

        @Override
        public byte[] getBody() {
            // GET requests carry a null body, so nothing is written.
            return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
        }

        @Override
        protected Response<Object> parseNetworkResponse(NetworkResponse response) {
            // The reply is always decoded as UTF-8, whatever charset it declares. It is trimmed so
            // leading whitespace or a newline does not hide the opening bracket.
            String text = new String(response.data, StandardCharsets.UTF_8).trim();
            try {
                // The first character decides the type. "[1,2]" becomes a JSONArray, and an empty
                // reply becomes an empty JSONObject. Anything else must parse as an object, so a
                // bare string or number ends in a ParseError and reaches onError.
                Object json = text.startsWith("[") ? new JSONArray(text)
                        : text.isEmpty() ? new JSONObject() : new JSONObject(text);
                return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
            } catch (JSONException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(Object response) {
            // Runs on the thread Volley delivers to, which is the main thread for a queue built
            // this way. Any reply that is not an array was parsed as a JSONObject, so the cast
            // holds.
            if (response instanceof JSONArray) callback.onSuccess((JSONArray) response);
            else callback.onSuccess((JSONObject) response);
        }
    }
}
