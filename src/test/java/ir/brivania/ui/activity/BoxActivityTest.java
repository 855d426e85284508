/*
 * Tests the prize box screen opened from Home's btn_box. openBox waits for the first prize row and
 * taps it. With 60 gold and 20 stars the confirm dialog appears and its positive button files a
 * request on the server; with no gold set the screen only shows a refusal toast.
 */
package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import ir.brivania.R;
import ir.brivania.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.BoxRoutes;
import stubs.server.Users;

public class BoxActivityTest extends ServerTest {

    private BoxActivity openBox(Users.User user) throws Exception {
        HomeActivity home = home(user);
        home.findViewById(R.id.btn_box).performClick();
        BoxActivity box = next(BoxActivity.class);
        RecyclerView prizes = box.findViewById(R.id.rec_box);
        waitFor("the prizes", () -> prizes.findViewHolderForAdapterPosition(0) != null);
        // The first prize is tapped as soon as its row is bound, so both tests deal with the same
        // prize.
        prizes.findViewHolderForAdapterPosition(0).itemView.performClick();
        return box;
    }

    @Test
    public void aPrizeWithEnoughGoldAndStarsIsRequested() throws Exception {
        Users.User me = guest();
        me.gold = 60;
        me.star = 20;
        BoxActivity box = openBox(me);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the request", () -> toast(box).equals("کالای درخواستی با موفقیت ثبت شد :)"));
        // The server took 50 gold: 60 before the request, 10 after.
        assertEquals(10, me.gold);
        assertEquals(1, BoxRoutes.requests(me).size());
    }

    @Test
    public void withoutEnoughGoldTheScreenRefuses() throws Exception {
        Users.User me = guest();
        me.star = 20;
        BoxActivity box = openBox(me);

        assertEquals("سکه طلا شما به مقدار کافی نیست", toast(box));
        // No dialog means the refusal came from the screen itself, before any request was sent.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(BoxRoutes.requests(me).isEmpty());
    }
}
