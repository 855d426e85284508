// The app's host for a local run: Robolectric starts the manifest's launcher activity with the stand-in game server running.
package stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Run with {@code mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false}: starts the
 * launcher activity, follows every screen the app opens by itself and prints each with the texts it
 * shows, until no new screen comes for {@code -Dhost.idle} seconds (20 by default).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        GameServer server = new GameServer().start();
        // Every media source the app opens reports 1000 ms and is ready with no preparation delay,
        // whatever the file holds, whereas a device's MediaPlayer reads the duration from the
        // media itself.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        long idle = Long.getLong("host.idle", 20) * 1000;
        try {
            while (screen != null) {
                Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
                Intent next = null;
                long end = System.currentTimeMillis() + idle;
                while (next == null && System.currentTimeMillis() < end) {
                    // Time on the main looper advances only through calls like this one, 100 ms
                    // per pass, so the app's delayed posts and timers run only as this loop turns,
                    // not as wall-clock time passes.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(10);
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                print(activity);
                launch = next;
                screen = next == null || next.getComponent() == null ? null
                        : Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            }
        } finally {
            server.stop();
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : texts) System.out.println("   " + text);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
