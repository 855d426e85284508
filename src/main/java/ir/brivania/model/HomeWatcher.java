/*
 * Turns the system's close-system-dialogs broadcast into home and recent-apps callbacks by reading
 * the broadcast's "reason" extra in the receiver. startWatch registers the receiver on the given
 * context and stopWatch unregisters it, and the watching flag makes a repeated call to either one
 * do nothing. The listener can be set at any time.
 */
package ir.brivania.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import ir.brivania.interfaces.OnHomePressedListener;

/**
 * Tells a screen when the HOME key (short press) or the recent-apps key (the long press of home
 * on older devices) closes the system dialogs, between startWatch and stopWatch.
 */
public class HomeWatcher {

    private final Context context;
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener listener;
    private boolean watching;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // Broadcasts with no reason, or that arrive before a listener is set, are dropped, and
            // any other reason matches neither branch.
            if (listener == null || reason == null)
                return;
            if (reason.equals("homekey"))
                listener.onHomePressed();
            else if (reason.equals("recentapps"))
                listener.onHomeLongPressed();
        }
    };

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        if (!watching) {
            // Not exported, so only this app and the system can deliver to it.
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            watching = true;
        }
    }

    public void stopWatch() {
        if (watching) {
            context.unregisterReceiver(receiver);
            watching = false;
        }
    }
}
