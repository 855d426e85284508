package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.prferences.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.EarthRoutes;
import stubs.server.GalaxyRoutes;
import stubs.server.Quiz;
import stubs.server.Users;

public class GalaxyTest extends ServerTest {
    private Users.User user;

    /** A game left finished but not destroyed keeps its ladder in static fields: each test starts as a new process. */
    @Before
    public void freshProcess() {
        SpaceGamePlayActivity.sucSoal = 0;
        SpaceGamePlayActivity.soal = 1;
    }

    @Test
    public void leavingAtTheFirstCheckpointTakesItsGoldAndAStarAndOpensTheNextStation() throws Exception {
        SpaceGamePlayActivity game = startEarthStationOne(GalaxyRoutes.ENERGY);
        for (int i = 0; i < 5; i++) {
            pickCategory(game);
            answer(game, true);
        }
        waitFor("the checkpoint", () -> game.findViewById(R.id.rel_continue).getVisibility() == View.VISIBLE);
        game.findViewById(R.id.btn_get).performClick();

        // Station 1's prize is 30 gold: the first checkpoint pays half of it and one star.
        SpaceResultGameActivity result = next(SpaceResultGameActivity.class);
        assertEquals("15", text(result, R.id.txt_coin_winner));
        assertEquals("1", text(result, R.id.txt_star_winner));
        assertEquals(10 + 15, user.gold);
        assertEquals(1000 - 100, user.silver);
        assertEquals(1, user.star);
        assertEquals(GalaxyRoutes.ENERGY - 1, GalaxyRoutes.state(user).energy());

        result.findViewById(R.id.btn_report_question_winner).performClick();
        waitFor("the game's questions", () -> {
            DialogFragment shown = (DialogFragment) result.getSupportFragmentManager().findFragmentByTag("winner");
            return shown != null && shown.getDialog() != null && shown.getDialog().findViewById(R.id.btn_report) != null;
        });
        DialogFragment report = (DialogFragment) result.getSupportFragmentManager().findFragmentByTag("winner");
        report.getDialog().findViewById(R.id.btn_report).performClick();
        Quiz.Question first = Quiz.last(user, GalaxyRoutes.MODE).log.get(0);
        waitFor("the report", () -> first.reported
                && report.getDialog().findViewById(R.id.btn_report).getVisibility() == View.GONE);
        report.getDialog().findViewById(R.id.img_close).performClick();

        result.findViewById(R.id.btn_galaxy_winner).performClick();
        SpaceActivity space = next(SpaceActivity.class);
        waitFor("the stations", () -> space.findViewById(R.id.img_lock_sat2) != null);
        assertEquals(View.GONE, space.findViewById(R.id.img_lock_sat2).getVisibility());
        assertEquals(View.VISIBLE, space.findViewById(R.id.img_lock_sat3).getVisibility());
    }

    @Test
    public void aWrongAnswerAfterGoingOnFromTheCheckpointLosesItsGold() throws Exception {
        SpaceGamePlayActivity game = startEarthStationOne(GalaxyRoutes.ENERGY);
        for (int i = 0; i < 5; i++) {
            pickCategory(game);
            answer(game, true);
        }
        waitFor("the checkpoint", () -> game.findViewById(R.id.rel_continue).getVisibility() == View.VISIBLE);
        game.findViewById(R.id.btn_con).performClick();
        pickCategory(game);
        answer(game, false);

        SpaceResultGameActivity result = next(SpaceResultGameActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.rel_loser).getVisibility());
        assertEquals("50 امتیاز ", text(result, R.id.txt_point_looser));
        assertEquals(10, user.gold);
        assertEquals(0, user.star);
    }

    @Test
    public void theLastEnergyCellIsSpentAndAnEmptyShipIsRefused() throws Exception {
        SpaceGamePlayActivity game = startEarthStationOne(1);
        assertEquals(0, GalaxyRoutes.state(user).energy());
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(SpaceResultGameActivity.class).findViewById(R.id.btn_galaxy_looser).performClick();

        SpaceActivity space = next(SpaceActivity.class);
        waitFor("the empty cell", () -> space.findViewById(R.id.img_energi5).getAlpha() == 0.5f);
        space.findViewById(R.id.sat_1).performClick();
        space.findViewById(R.id.btn_play).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.img_degree));
        assertEquals(1, Quiz.games(user).size());
    }

    /** Home as a logged-in user who has passed level 6 on Earth, with the given energy, then station 1 of the Earth. */
    private SpaceGamePlayActivity startEarthStationOne(int energy) throws Exception {
        user = member("traveller");
        Prefs.setshowHelp(true);
        EarthRoutes.gems(user)[5] = 1;
        for (int i = energy; i < GalaxyRoutes.ENERGY; i++) {
            GalaxyRoutes.state(user).refills.add(System.currentTimeMillis() + GalaxyRoutes.rechargeMillis);
        }
        home(user).findViewById(R.id.linier_galaxy).performClick();
        SpaceActivity space = next(SpaceActivity.class);
        waitFor("the stations", () -> space.findViewById(R.id.sat_1) != null);
        assertEquals(View.VISIBLE, space.findViewById(R.id.img_lock_sat2).getVisibility());
        space.findViewById(R.id.sat_1).performClick();
        space.findViewById(R.id.btn_play).performClick();
        return next(SpaceGamePlayActivity.class);
    }

    /** Scrolls to a category this game has not used yet and taps it, then the start button. */
    private void pickCategory(SpaceGamePlayActivity game) {
        int free = 0;
        while (Quiz.last(user, GalaxyRoutes.MODE).usedCategories.contains(free + 1)) free++;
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

    private void answer(SpaceGamePlayActivity game, boolean right) {
        waitFor("the answers", () -> game.findViewById(R.id.rec_answer) != null
                && game.findViewById(R.id.rec_answer).getVisibility() == View.VISIBLE
                && ((RecyclerView) game.findViewById(R.id.rec_answer)).findViewHolderForAdapterPosition(3) != null);
        RecyclerView answers = game.findViewById(R.id.rec_answer);
        Quiz.Question q = Quiz.last(user, GalaxyRoutes.MODE).current;
        int pos = q.replay.indexOf(q.answer);
        answers.findViewHolderForAdapterPosition(right ? pos : (pos + 1) % 4).itemView.performClick();
        waitFor("the answer checked", () -> !q.userAnswer.isEmpty());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
