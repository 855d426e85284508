package ir.brivania.model;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import ir.brivania.interfaces.ServerCallback;
import ir.brivania.prferences.Prefs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives Firebase instance id token refreshes and forwards the new token. It is always stored in
 * Prefs, and is sent to the server together with the install id only when an install id has been
 * saved. Success replies are logged; errors are ignored.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseInsIDService";
    /**
     * Kept as a field, but only used inside onTokenRefresh.
     */
    String refreshedToken;

    @Override
    public void onTokenRefresh() {

        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToServer(this, refreshedToken);
    }

    /**
     * Also the token handling of MyFirebaseMessagingService.onNewToken.
     */
    static void sendRegistrationToServer(Context context, String refreshedToken) {
        Prefs.setFcmToken(context, refreshedToken);

        // Without a stored install id the server call is skipped, and the token stays only in
        // Prefs.
        if (!Prefs.getInstallId().equals("")) {

            CallWs.setFcmInstall(context, Prefs.getInstallId(), refreshedToken, new ServerCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.e(TAG, "onSuccess: " + result.toString());
                }

                @Override
                public void onSuccess(JSONArray result) {

                }

                @Override
                public void onError(VolleyError error) {

                }
            });
        }
    }
}
