/*
 * Robolectric tests of the spin wheel reached from the splash: a pull of the lever must stop on
 * the slice the server chose and pay its prize, an ad gives a second spin before Home, the lever
 * springs back only once, and a result that can't be sent hides the loader. spin looks up the
 * server's pending slice before the pull, then waits first for the wheel's text and then for the
 * balance.
 */
package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.datamodel.SpinInfo;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import stubs.server.SpinRoutes;
import stubs.server.Users;

public class SpinActivityTest extends ServerTest {

    /**
     * Pulls the lever; returns the slice the server chose once the wheel shows it and its prize is
     * paid. With leave, the screen is closed as soon as the wheel stops.
     */
    private SpinInfo spin(SpinActivity spin, ArrayList<SpinInfo> wheel, Users.User me, boolean leave) {
        // The server's pending slice must be on the wheel; otherwise won stays null and the next
        // line throws.
        SpinInfo won = null;
        for (SpinInfo slice : wheel) if (slice.getId() == SpinRoutes.state(me).pending) won = slice;
        int before = me.balance(won.getCoinType());
        // A lone ACTION_UP on the lever is enough to start the spin.
        spin.findViewById(R.id.img_start).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        String prize = String.valueOf(won.getCoin());
        // The wheel has stopped when its text shows the won slice's coin count.
        waitFor("the wheel to stop", () -> ((TextView) spin.findViewById(R.id.txt_text_spin)).getText().toString().equals(prize));
        if (leave) spin.finish();
        // An effectively final copy the lambda can capture.
        SpinInfo slice = won;
        // The balance of the slice's coin type must rise by exactly its coin count, e.g. 1000
        // silver plus a 50 slice makes 1050.
        waitFor("the prize", () -> me.balance(slice.getCoinType()) == before + slice.getCoin());
        return won;
    }

    private SpinActivity spinScreen() {
        Prefs.setMusic(false);
        // With a guest on the server, the splash goes on to the spin screen, which next picks up.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next(SpinActivity.class);
    }

    @Test
    public void theWheelStopsOnTheServersSliceAndAnAdGivesASecondSpinThenHome() throws Exception {
        Users.User me = guest();
        SpinActivity activity = spinScreen();
        ArrayList<SpinInfo> wheel = activity.getIntent().getParcelableArrayListExtra("spinArray");
        spin(activity, wheel, me, false);

        // The dialog after the first spin offers an ad; watching it makes the server choose a new
        // slice.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_video).performClick();
        waitFor("the ad's wheel", () -> SpinRoutes.state(me).pending != 0);
        long served = System.currentTimeMillis();
        // Lets half a second of wall time pass so the new wheel is on screen before the lever is
        // pulled.
        waitFor("the new wheel on the screen", () -> System.currentTimeMillis() > served + 500);
        spin(activity, wheel, me, false);

        // After the second spin the app goes Home by itself, with the server's balances saved to
        // preferences.
        next(HomeActivity.class);
        assertEquals(String.valueOf(me.silver), Prefs.getSilver(app));
        assertEquals(String.valueOf(me.gold), Prefs.getGold(app));
    }

    @Test
    public void theLeverSpringsBackOnceAndLeavingAsTheWheelStopsStillPaysThePrize() {
        Users.User me = guest();
        SpinActivity activity = spinScreen();
        View lever = activity.findViewById(R.id.img_start);
        lever.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        lever.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        // pulled for a second, back for a second: then the lever rests where it is put
        float back = activity.getResources().getDimension(R.dimen._110sdp);
        waitFor("the lever back", () -> lever.getY() == back);
        lever.setY(0);
        // Two seconds idled in 100 ms steps would be enough for another spring back; the lever
        // stays at 0, so there was only one.
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, lever.getY(), 0);

        // Passing true closes the screen as soon as the wheel stops; spin still waits for the
        // prize to be paid.
        spin(activity, activity.getIntent().getParcelableArrayListExtra("spinArray"), me, true);
    }

    @Test
    public void aResultThatCannotBeSentHidesTheLoaderAndSaysSo() {
        guest();
        SpinActivity activity = spinScreen();
        // With the server stopped the result request fails, which must bring up a message and hide
        // the loader.
        server.stop();
        activity.spinResult(Helper.UrlSpinAdsResult, "1", true);
        waitFor("the message", () -> !toast(activity).isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.cf).getVisibility());
    }
}
