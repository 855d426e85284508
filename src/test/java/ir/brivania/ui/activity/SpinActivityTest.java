package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.TextView;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.datamodel.SpinInfo;
import ir.brivania.prferences.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubs.server.SpinRoutes;
import stubs.server.Users;

public class SpinActivityTest extends ServerTest {

    /** Pulls the lever; returns the slice the server chose once the wheel shows it and its prize is paid. */
    private SpinInfo spin(SpinActivity spin, ArrayList<SpinInfo> wheel, Users.User me) {
        SpinInfo won = null;
        for (SpinInfo slice : wheel) if (slice.getId() == SpinRoutes.state(me).pending) won = slice;
        int before = me.balance(won.getCoinType());
        spin.findViewById(R.id.img_start).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        String prize = String.valueOf(won.getCoin());
        waitFor("the wheel to stop", () -> ((TextView) spin.findViewById(R.id.txt_text_spin)).getText().toString().equals(prize));
        SpinInfo slice = won;
        waitFor("the prize", () -> me.balance(slice.getCoinType()) == before + slice.getCoin());
        return won;
    }

    @Test
    public void theWheelStopsOnTheServersSliceAndAnAdGivesASecondSpinThenHome() throws Exception {
        Users.User me = guest();
        Prefs.setMusic(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        SpinActivity activity = next(SpinActivity.class);
        ArrayList<SpinInfo> wheel = activity.getIntent().getParcelableArrayListExtra("spinArray");
        spin(activity, wheel, me);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_video).performClick();
        waitFor("the ad's wheel", () -> SpinRoutes.state(me).pending != 0);
        long served = System.currentTimeMillis();
        waitFor("the new wheel on the screen", () -> System.currentTimeMillis() > served + 500);
        spin(activity, wheel, me);

        next(HomeActivity.class);
        assertEquals(String.valueOf(me.silver), Prefs.getSilver(app));
        assertEquals(String.valueOf(me.gold), Prefs.getGold(app));
    }
}
