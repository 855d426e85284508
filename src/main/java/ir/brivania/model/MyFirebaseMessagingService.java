package ir.brivania.model;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * The push service. A new token is stored and sent on the same way as by
 * MyFirebaseInstanceIDService, which older Firebase versions called instead.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        MyFirebaseInstanceIDService.sendRegistrationToServer(this, token);
    }

    public static boolean isAppAvailable(Context context, String appName) {
        return Helper.InstalledOrNot(context, appName);
    }
}
