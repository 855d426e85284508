package ir.brivania.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ir.brivania.ui.activity.FridayMoneyActivity;

import java.util.Map;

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

    /**
     * A push of the Friday contest (data "type" = "friday") becomes a notification whose tap opens
     * the contest's lobby with the push's "message"; the lobby then asks the server for the
     * contest's status.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> data = remoteMessage.getData();
        if (!"friday".equals(data.get("type")))
            return;
        Intent intent = new Intent(this, FridayMoneyActivity.class);
        intent.putExtra("message", data.get("message"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel("friday", "مسابقه جمعه", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(1, new NotificationCompat.Builder(this, "friday")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("message"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }

    public static boolean isAppAvailable(Context context, String appName) {
        return Helper.InstalledOrNot(context, appName);
    }
}
