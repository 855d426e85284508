/*
 * Tests that the history screen lists past games page by page: twelve records are seeded on the
 * server, the screen is opened from Home's history button, the first page holds at least ten rows,
 * and scrolling to its end brings in the rest.
 */
package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import ir.brivania.R;
import ir.brivania.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.server.HistoryRoutes;
import stubs.server.Users;

public class HistoryActivityTest extends ServerTest {

    @Test
    public void historyListsPastGamesAndLoadsTheNextPageAtTheEnd() throws Exception {
        ShadowChoreographer.setPaused(true); // the stars animate for ever
        Users.User me = guest();
        // Twelve records, one for each i from 1 to 12, two more than the first page holds.
        for (int i = 1; i <= 12; i++) HistoryRoutes.record(me, "DUEL", "مرحله " + i, "1", 10 * i, "SILVER", i);
        HomeActivity home = home(me);

        home.findViewById(R.id.btn_history).performClick();
        HistoryActivity history = next(HistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.rec_his);
        waitFor("the first page", () -> list.getAdapter().getItemCount() >= 10);

        // Position 9 is the tenth row, the end of a ten-row first page, so scrolling there loads
        // the second page of two rows.
        list.scrollToPosition(9);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
    }
}
