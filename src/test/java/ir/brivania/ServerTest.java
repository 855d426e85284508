package ir.brivania;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import ir.brivania.core.Controller;
import ir.brivania.prferences.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.GameServer;
import stubs.server.Users;

/** Runs the app under Robolectric against the stand-in game server, started for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected GameServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new GameServer().start();
        app = RuntimeEnvironment.getApplication();
        // Robolectric's MediaPlayer plays only sources it is told about: every sound lasts a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void stopServer() {
        // Else the app's socket reconnects to the next test's server and joins the rooms of its user
        ((Controller) app).getSocket().disconnect();
        server.stop();
    }

    /** Runs the main looper, its clock moving on, until the condition holds (15 s of real time at most). */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app starts an activity of the given class, then creates, starts and resumes it. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName() + " to be started", () -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** A guest account as the first launch leaves it: its email, password and token in Prefs. */
    protected Users.User guest() {
        Users.User user = server.users.createGuest();
        Prefs.setEmail(user.email);
        Prefs.setPassword(user.password);
        Prefs.setToken(app, server.users.issueToken(user));
        return user;
    }
}
