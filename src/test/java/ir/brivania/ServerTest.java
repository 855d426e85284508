package ir.brivania;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.AccountRoutes;
import stubs.server.GameServer;
import stubs.server.Quiz;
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
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
            // Robolectric schedules a looping sound's next loop twice (2, 4, 8... events a second
            // later): after one loop it keeps "playing" without events.
            info.scheduleEventAtOffset(1000, (player, shadow) -> {
                try {
                    if (player.isLooping()) shadow.doStop();
                } catch (IllegalStateException released) {
                    // the completion listener released it
                }
            });
            return info;
        });
        // endless animations (star fields, shines) would keep a running frame clock busy for ever
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopServer() {
        // Else the app's socket reconnects to the next test's server and joins the rooms of its user
        ((Controller) app).getSocket().disconnect();
        server.stop();
    }

    /** Runs the main looper, its clock moving on, until the condition holds (15 s of real time at most). */
    protected void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, Duration.ofMillis(100), condition);
    }

    /** The same, the looper's clock moving on by step each turn (by none: only what is due runs). */
    protected void waitFor(String what, Duration step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(step);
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

    /** A registered user (not a guest) logged in on this device. */
    protected Users.User member(String nickname) {
        Users.User user = guest();
        user.guest = false;
        user.nickname = nickname;
        Prefs.setGuest(false);
        return user;
    }

    /** Home as the launch leaves it: the status stored and Home's extras put by Helper.parsStatus. */
    protected HomeActivity home(Users.User user) throws Exception {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        Helper.parsStatus(launcher, AccountRoutes.status(server, user), false);
        return next(HomeActivity.class);
    }

    /** What another user's device gets: the JSON reply to a POST of the fields (a GET when none) to api/stars/v1/route. */
    protected JSONObject call(Users.User user, String route, Object... keyValues) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(GameServer.BASE + "api/stars/v1/" + route).openConnection();
            connection.setRequestProperty("Authorization", "Bearer " + server.users.issueToken(user));
            if (keyValues.length > 0) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.getOutputStream().write(GameServer.json(keyValues).toString().getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }


    /** Opens Home's friends drawer and waits for the first row of its list. */
    protected RecyclerView friends(HomeActivity home) {
        home.findViewById(R.id.menu_open_friend).performClick();
        RecyclerView friends = home.findViewById(R.id.rec_request);
        waitFor("the friend list", () -> friends.findViewHolderForAdapterPosition(0) != null);
        return friends;
    }

    /** Scrolls a game's category list to a category the game has not used yet and taps it, then the start button. */
    protected void pickCategory(Activity game, Users.User user, String mode) {
        int free = 0;
        while (Quiz.last(user, mode).usedCategories.contains(free + 1)) free++;
        int position = free;
        waitFor("the categories", () -> {
            RecyclerView cats = game.findViewById(R.id.rec_cat);
            if (cats == null || cats.findViewHolderForAdapterPosition(position) != null) return cats != null;
            cats.scrollToPosition(position);
            return false;
        });
        ((RecyclerView) game.findViewById(R.id.rec_cat)).findViewHolderForAdapterPosition(position).itemView.performClick();
        game.findViewById(R.id.btn_start).performClick();
    }

    /** The game's four options, once shown. */
    protected RecyclerView answers(Activity game) {
        waitFor("the answers", () -> game.findViewById(R.id.rec_answer) != null
                && game.findViewById(R.id.rec_answer).getVisibility() == View.VISIBLE
                && ((RecyclerView) game.findViewById(R.id.rec_answer)).findViewHolderForAdapterPosition(3) != null);
        return game.findViewById(R.id.rec_answer);
    }

    /** Taps the right option of the current question, or the one after it, and waits for the server's check. */
    protected void answer(Activity game, Users.User user, String mode, boolean right) {
        RecyclerView answers = answers(game);
        Quiz.Question q = Quiz.last(user, mode).current;
        int pos = q.replay.indexOf(q.answer);
        answers.findViewHolderForAdapterPosition(right ? pos : (pos + 1) % 4).itemView.performClick();
        waitFor("the answer checked", () -> !q.userAnswer.isEmpty());
    }

    /** Five categories and five right answers, up to the game's first checkpoint. */
    protected void toCheckpoint(Activity game, Users.User user, String mode) {
        for (int i = 0; i < 5; i++) {
            pickCategory(game, user, mode);
            answer(game, user, mode, true);
        }
        waitFor("the checkpoint", () -> game.findViewById(R.id.rel_continue).getVisibility() == View.VISIBLE);
    }

    /** Opens the result screen's report of the game's questions, once its report button is up. */
    protected DialogFragment report(FragmentActivity result) {
        result.findViewById(R.id.btn_report_question_winner).performClick();
        waitFor("the game's questions", () -> {
            DialogFragment shown = (DialogFragment) result.getSupportFragmentManager().findFragmentByTag("winner");
            return shown != null && shown.getDialog() != null && shown.getDialog().findViewById(R.id.btn_report) != null;
        });
        return (DialogFragment) result.getSupportFragmentManager().findFragmentByTag("winner");
    }

    /** The text of a screen's TextView, "" while it is not there. */
    protected static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The text of the app's toast (Helper.showToast shows each message in the screen's first ToastBox), "" if none. */
    protected static String toast(Activity activity) {
        TextView msg = activity.findViewById(R.id.txt_msg);
        return msg == null ? "" : msg.getText().toString();
    }
}
