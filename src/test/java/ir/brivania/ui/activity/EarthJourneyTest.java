/*
 * Plays level 1 of the Earth quiz against the stub server, from the Earth map through
 * GamePlayActivity to ResultActivity and back, and checks the silver, gems, game history, question
 * reports and level locks that result. Each test first calls startLevelOne, which creates the
 * member, walks Home to the play button and fills the user field that the later helper calls and
 * assertions read. The @Before hook runs before that walk, so no ladder position from an earlier
 * test's game carries into the new one. The numbers assume a 1000 silver balance and a 100 silver
 * entry fee, so a game that pays nothing leaves 900.
 */
package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.prferences.Prefs;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import stubs.server.Assets;
import stubs.server.EarthRoutes;
import stubs.server.HistoryRoutes;
import stubs.server.Quiz;
import stubs.server.Users;

public class EarthJourneyTest extends ServerTest {
    /**
     * Null until startLevelOne runs, so every test calls it before reading the user or passing it
     * to a helper.
     */
    private Users.User user;

    /** A game left finished but not destroyed keeps its ladder in static fields: each test starts as a new process. */
    @Before
    public void freshProcess() {
        // Both counters go back to their starting values before any activity is built, which
        // @Before guarantees for every test.
        GamePlayActivity.sucSoal = 0;
        GamePlayActivity.soal = 1;
    }

    @Test
    public void levelOneWonAtTheFirstCheckpointOpensLevelTwoAndAQuestionIsReported() throws Exception {
        GamePlayActivity game = startLevelOne();
        toCheckpoint(game, user, EarthRoutes.MODE);
        // btn_con goes on past the checkpoint instead of leaving with its prize, so the wrong
        // answer below comes after the checkpoint.
        game.findViewById(R.id.btn_con).performClick();
        pickCategory(game, user, EarthRoutes.MODE);
        answer(game, user, EarthRoutes.MODE, false);

        // A wrong answer after the first checkpoint still pays it: 250 of the 500 silver, one gem.
        ResultActivity result = next(ResultActivity.class);
        assertEquals("250", text(result, R.id.txt_coin_winner));
        assertEquals("1", text(result, R.id.txt_gem_winner));
        // 1000 starting silver, minus the 100 entry, plus the 250 payout, gives 1150.
        assertEquals(1000 - 100 + 250, user.silver);
        assertEquals(1, user.gem);
        // The history holds only this game, so entry 0 is the one just played and its coin matches
        // the payout.
        assertEquals(250, HistoryRoutes.games(user).get(0).getInt("coin"));

        DialogFragment report = report(result);
        report.getDialog().findViewById(R.id.btn_report).performClick();
        // The question is taken before the wait, and its reported flag is checked once the dialog
        // shows the server's answer.
        Quiz.Question first = Quiz.last(user, EarthRoutes.MODE).log.get(0);
        // the answer comes, and the report is closed, before the button's 300 ms fade ends
        waitFor("its answer", Duration.ofMillis(1), () -> "گزارش ارسال شد :)".equals(text(report.getDialog(), R.id.txt_report)));
        assertTrue(first.reported);
        report.getDialog().findViewById(R.id.img_close).performClick();

        result.findViewById(R.id.btn_earth_winner).performClick();
        EarthActivity earth = next(EarthActivity.class);
        // Level 2 was locked at the start (see startLevelOne), so its gone lock shows the win
        // opened it, while level 3 stays locked.
        assertEquals(View.GONE, earth.findViewById(R.id.img_lock_l2).getVisibility());
        assertEquals(View.VISIBLE, earth.findViewById(R.id.img_lock_l3).getVisibility());
        // The gem count on the map arrives after the screen opens, so it is polled rather than
        // read at once.
        waitFor("the gem balance", () -> "1".equals(text(earth, R.id.txt_gem)));
        earth.findViewById(R.id.rel_gem).performClick();
        // One of the eight gems is counted after this win.
        assertEquals("1/8", text(next(GemEarthActivity.class), R.id.txt_gem1));
    }

    @Test
    public void aWrongAnswerBeforeTheFirstCheckpointLosesTheGame() throws Exception {
        GamePlayActivity game = startLevelOne();
        // the questions show a picture: it is fetched before the question opens
        server.questionImage = Assets.imageUrl("question");
        pickCategory(game, user, EarthRoutes.MODE);
        // The wait makes sure the question has opened, after its picture is fetched, before an
        // option is tapped.
        waitFor("the categories to give way to the question", () -> game.findViewById(R.id.info_layout).getVisibility() == View.GONE);
        answer(game, user, EarthRoutes.MODE, true);
        // Each question starts with a category pick, so the second question needs its own pick
        // before the wrong answer.
        pickCategory(game, user, EarthRoutes.MODE);
        answer(game, user, EarthRoutes.MODE, false);

        ResultActivity result = next(ResultActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.rel_looser).getVisibility());
        // The exact text is checked, including its trailing space.
        assertEquals("10 امتیاز ", text(result, R.id.txt_point_looser));
        // 1000 minus the 100 entry, with nothing paid back for a loss before the checkpoint.
        assertEquals(900, user.silver);
        assertFalse(EarthRoutes.active(user, 2));
    }

    @Test
    public void aHelpCostsItsShareOfTheLevelsPrize() throws Exception {
        GamePlayActivity game = startLevelOne();
        pickCategory(game, user, EarthRoutes.MODE);
        RecyclerView answers = answers(game);
        game.findViewById(R.id.rel_del).performClick();

        // Removing two options costs 15 % of the 500 silver prize.
        waitFor("the help", () -> "825".equals(Prefs.getSilver(game)));
        assertEquals(825, user.silver);
        Quiz.Question q = Quiz.last(user, EarthRoutes.MODE).current;
        // The adapter hides the two rows on its next layout pass.
        waitFor("two options hidden", () -> hidden(answers).size() == 2);
        // The test relies on q.replay listing the options in the adapter's row order, so a hidden
        // row index maps to its option.
        for (int i : hidden(answers)) assertFalse(q.replay.get(i).equals(q.answer));
    }

    @Test
    public void aHelpTappedWhileTheQuestionSlidesInIsIgnoredAndTheQuestionPlaysOn() throws Exception {
        GamePlayActivity game = startLevelOne();
        pickCategory(game, user, EarthRoutes.MODE);
        // The helps slide in a second before the countdown starts and the question shows.
        waitFor("the helps", () -> game.findViewById(R.id.rel_easy) != null
                && game.findViewById(R.id.rel_easy).getVisibility() == View.VISIBLE);
        // The invisible question text shows the tap below lands while the helps are still sliding
        // in.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.txt_esquestion).getVisibility());
        game.findViewById(R.id.rel_easy).performClick();

        Quiz.Question q = Quiz.last(user, EarthRoutes.MODE).current;
        answer(game, user, EarthRoutes.MODE, true);
        assertTrue(q.passed);
        // 900 means only the entry was taken, so the ignored help cost nothing (compare 825
        // above).
        assertEquals(900, user.silver);
    }

    /**
     * Checks only positions 0 to 3, the four options, and skips rows that have not been laid out
     * yet, so it can count too few until layout ends; callers therefore poll it.
     */
    private static java.util.List<Integer> hidden(RecyclerView answers) {
        java.util.List<Integer> hidden = new java.util.ArrayList<>();
        for (int i = 0; i < 4; i++) {
            RecyclerView.ViewHolder row = answers.findViewHolderForAdapterPosition(i);
            if (row != null && row.itemView.findViewById(R.id.linier_drawer).getVisibility() == View.INVISIBLE) hidden.add(i);
        }
        return hidden;
    }

    @Test
    public void runningOutOfTimeLosesTheGame() throws Exception {
        GamePlayActivity game = startLevelOne();
        pickCategory(game, user, EarthRoutes.MODE);
        // No option is tapped after the list is fetched, so the question runs until its time is
        // up.
        answers(game);

        ResultActivity result = next(ResultActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.rel_looser).getVisibility());
        Quiz.Game played = Quiz.last(user, EarthRoutes.MODE);
        // The server logs the first question's answer as "timeOut", and the result it sends still
        // carries a score.
        assertEquals("timeOut", played.log.get(0).userAnswer);
        assertTrue(played.result.has("score"));
        assertEquals(900, user.silver);
    }

    /** Home as a logged-in user reaches it, then its Earth tile, level 1 and its play button. */
    private GamePlayActivity startLevelOne() throws Exception {
        user = member("traveller");
        // Turns the help setting on before the game screen opens.
        Prefs.setshowHelp(true);
        home(user).findViewById(R.id.linier_earth).performClick();
        EarthActivity earth = next(EarthActivity.class);
        // Level 2 is locked at the start, the baseline the first test checks against after its
        // win.
        assertEquals(View.VISIBLE, earth.findViewById(R.id.img_lock_l2).getVisibility());
        earth.findViewById(R.id.level1).performClick();
        earth.findViewById(R.id.btn_play).performClick();
        return next(GamePlayActivity.class);
    }

    /**
     * Reads a TextView inside a dialog; it throws if the id is missing or is not a TextView.
     */
    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
