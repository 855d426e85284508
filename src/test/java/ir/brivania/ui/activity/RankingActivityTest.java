package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.brivania.R;
import ir.brivania.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.server.Users;

public class RankingActivityTest extends ServerTest {

    @Test
    public void rankingShowsTheTopThreeAndTheRestThenTheLeague() throws Exception {
        ShadowChoreographer.setPaused(true); // the ranking's stars and logo animate for ever
        Users.User me = guest();
        me.scoreEarth = 100;
        int[] scores = {300, 900, 500, 700};
        for (int score : scores) server.users.createGuest().scoreDuel = score;
        HomeActivity home = home(me);

        home.findViewById(R.id.btn_rank).performClick();
        RankingActivity ranking = next(RankingActivity.class);
        waitFor("the top three", () -> text(ranking, R.id.txt_user_gold).equals("guest3"));
        assertEquals("900", text(ranking, R.id.txt_user_score_gold));
        assertEquals("guest5", text(ranking, R.id.txt_user_silver));
        assertEquals("guest4", text(ranking, R.id.txt_user_bronze));
        assertEquals(2, ((RecyclerView) ranking.findViewById(R.id.rec_ran)).getAdapter().getItemCount());

        ranking.findViewById(R.id.tab_league).performClick();
        waitFor("the league", () -> text(ranking, R.id.txt_win_title).equals("لیگ 1"));
        assertEquals("-", text(ranking, R.id.txt_user_gold));
        assertEquals(5, ((RecyclerView) ranking.findViewById(R.id.rec_ran)).getAdapter().getItemCount());
    }

    static String text(android.app.Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
