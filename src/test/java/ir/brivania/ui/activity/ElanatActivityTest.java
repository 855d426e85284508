/*
 * Tests the announcements screen reached from Home against stub notices for a guest. The first
 * test checks that opening an announcement shows its body in an alert, marks it seen on the server
 * and lowers the unread counter once, even when the same row is tapped again. The second checks
 * that scrolling to the end pages through every announcement. row reads one row's text by adapter
 * position and gives null until that row is laid out, so callers poll it with waitFor.
 */
package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.core.Controller;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.NotifyRoutes;
import stubs.server.Users;

public class ElanatActivityTest extends ServerTest {

    private TextView row(ElanatActivity elanat, int position) {
        RecyclerView list = elanat.findViewById(R.id.rec_notifications);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(R.id.txt_text);
    }

    @Test
    public void openingAnAnnouncementMarksItSeenAndLowersTheUnreadCounterOnce() throws Exception {
        Users.User me = guest();
        NotifyRoutes.Notice first = NotifyRoutes.notify(me, "خوش آمدید", "به بازی خوش آمدید");
        NotifyRoutes.notify(me, "پاسخ پشتیبانی", "پیام شما بررسی شد");
        // Seeds the static counter before Home opens, since Home shows it as the menu badge.
        Controller.counter = me.unseenNotify; // what the launch's checkUser leaves
        HomeActivity home = home(me);
        // Both notices start unread.
        assertEquals("2", ((TextView) home.findViewById(R.id.txt_counter_menu)).getText().toString());

        home.findViewById(R.id.rel_elanaat).performClick();
        ElanatActivity elanat = next(ElanatActivity.class);
        waitFor("the list", () -> row(elanat, 1) != null);
        // The newest notice comes first, so the first notice created sits at position 1.
        assertEquals("پاسخ پشتیبانی", row(elanat, 0).getText().toString());

        row(elanat, 1).performClick();
        // The alert shows the body of the notice that was tapped.
        assertEquals("به بازی خوش آمدید", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        waitFor("the seen mark", () -> Controller.counter == 1);
        assertTrue(first.seen);
        row(elanat, 1).performClick();
        // The counter lets the wait run through 31 polls with nothing to wait for, giving a second
        // tap's mark-seen call time to land before the counts are checked.
        int[] steps = {0};
        waitFor("a moment", () -> ++steps[0] > 30);
        assertEquals(1, Controller.counter);
        // The server's unread count stays at 1 as well, so the repeat tap changed neither count.
        assertEquals(1, me.unseenNotify);

        HomeActivity back = home(me);
        assertEquals("1", ((TextView) back.findViewById(R.id.txt_counter_menu)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsEveryPageOfAnnouncements() throws Exception {
        Users.User me = guest();
        for (int i = 1; i <= 25; i++) NotifyRoutes.notify(me, "اعلان " + i, "متن " + i); // three pages of 10
        HomeActivity home = home(me);

        home.findViewById(R.id.rel_elanaat).performClick();
        ElanatActivity elanat = next(ElanatActivity.class);
        RecyclerView list = elanat.findViewById(R.id.rec_notifications);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        waitFor("all three pages", () -> {
            // Scrolling far down on every poll reaches the list's end, which loads the next page
            // until all 25 are in.
            list.scrollBy(0, 10000);
            return list.getAdapter().getItemCount() == 25;
        });
        waitFor("the last row", () -> row(elanat, 24) != null);
        // The oldest notice, created first, ends up at the last position, 24.
        assertEquals("اعلان 1", row(elanat, 24).getText().toString());
    }
}
