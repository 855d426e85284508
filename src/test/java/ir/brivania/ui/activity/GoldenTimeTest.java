/*
 * Robolectric tests that walk a guest from Home's golden time tile through a pack, a category and
 * its easy pack into the game screen, answer questions against the stub server, and check the
 * balances the server keeps. startEasyGame must run first in each test: it sets the preferences,
 * pauses frames, seeds Home with the server's status, walks the screens and leaves the user and
 * play fields set. answer waits until the options on screen belong to the server's current
 * unanswered question before tapping one. chanceDialogButton waits until the second chance dialog
 * shows the asked button.
 */
package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AccountRoutes;
import stubs.server.GoldenTimeRoutes;
import stubs.server.Quiz;
import stubs.server.Users;

public class GoldenTimeTest extends ServerTest {
    /**
     * The guest made by startEasyGame; game() and the balance checks look up the server's records
     * through it.
     */
    private Users.User user;
    /**
     * The game screen that startEasyGame reaches last; answer and the result waits read their
     * views from it.
     */
    private GoldenTimeGamePlayActivity play;

    @Test
    public void guestOpensGoldenTimeFromHomeAnswersEveryQuestionAndWinsTheAward() throws Exception {
        startEasyGame();
        // Three right answers, one for each question of the easy pack.
        for (int i = 0; i < 3; i++) answer(true);

        waitFor("the result", () -> play.findViewById(R.id.rel_winner) != null
                && play.findViewById(R.id.rel_winner).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) play.findViewById(R.id.txt_coin_winner)).getText().toString());
        // Gold goes from 10 to 11, the one coin the winner panel shows, and silver from 1000 to
        // 950 over the game.
        assertEquals(10 + 1, user.gold);
        assertEquals(1000 - 50, user.silver);
    }

    @Test
    public void secondChanceBoughtWithCoinsSavesOneWrongAnswerAndTheNextWrongAnswerEndsTheGame() throws Exception {
        startEasyGame();
        answer(false);
        // The wrong answer opens the second chance dialog, and its coin button buys the chance.
        chanceDialogButton(R.id.btn_coin).performClick();
        // A second question on the server's game means the bought chance let play go on.
        waitFor("the second question", () -> game().questions.size() == 2);
        assertEquals("COIN", game().chanceType);
        // The coin chance costs 100 silver on top of the 50 the game already took: 1000 - 50 - 100
        // = 850.
        assertEquals(1000 - 50 - 100, user.silver);

        answer(false);
        waitFor("the lost game", () -> play.findViewById(R.id.rel_looser) != null
                && play.findViewById(R.id.rel_looser).getVisibility() == View.VISIBLE);
        assertTrue(game().finished);
        // Gold stays at 10 because the lost game pays no award.
        assertEquals(10, user.gold);
    }

    @Test
    public void secondChanceAfterARewardedAdGoesOnToTheNextQuestion() throws Exception {
        startEasyGame();
        answer(false);
        chanceDialogButton(R.id.btn_video).performClick();
        // the ad plays to its end, then the dialog offers to go on
        chanceDialogButton(R.id.btn_con).performClick();

        waitFor("the second question", () -> game().questions.size() == 2);
        assertEquals("VIDEO", game().chanceType);
        // The ad chance takes no silver, so only the game's 50 is gone: 1000 - 50 = 950.
        assertEquals(1000 - 50, user.silver);
    }

    /**
     * Reads the server's game afresh on each call, so the polling lambdas see each change as it
     * happens.
     */
    private GoldenTimeRoutes.Game game() {
        return GoldenTimeRoutes.game(user);
    }

    /** A guest who has played a duel taps Home's golden time tile, a category and its easy pack (three questions). */
    private void startEasyGame() throws Exception {
        user = guest();
        // Home seen before (its register dialog and help done), a duel played, the music turned off
        // (Robolectric's MediaPlayer doubles a looping sound's pending events on every loop)
        Prefs.setFirst(false);
        Prefs.setHelp(" home setting ");
        Prefs.setGolden(true);
        Prefs.setMusic(false);
        // frames only as the clock moves on: the star fields of the game screens animate without end
        ShadowChoreographer.setPaused(true);
        // A bare activity is the context for parsing the status the stub server returns; Home then
        // starts, and next picks it up.
        Activity spin = Robolectric.buildActivity(Activity.class).setup().get();
        Helper.parsStatus(spin, AccountRoutes.status(server, user), false);
        next(HomeActivity.class).findViewById(R.id.linier_holiday).performClick();

        GoldenTimePackActivity packs = next(GoldenTimePackActivity.class);
        // Taps the first pack's background; the first category then opens the dialog that offers
        // its packs.
        firstItem(packs, R.id.rec_pack).findViewById(R.id.img_background).performClick();
        firstItem(packs, R.id.rec_category).performClick();
        View easy = ShadowDialog.getLatestDialog().findViewById(R.id.pack_easy);
        // The easy view gets its click listener only once the category's packs have loaded, so a
        // tap before that would do nothing.
        waitFor("the packs of the category", easy::hasOnClickListeners);
        easy.performClick();
        play = next(GoldenTimeGamePlayActivity.class);
    }

    /**
     * Waits until the list is shown and has laid out at least one row, then returns the first row.
     */
    private View firstItem(Activity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        waitFor("the list", () -> view.isShown() && view.getChildCount() > 0);
        return view.getChildAt(0);
    }

    /** Waits for the asked question's options and taps the right one or a wrong one. */
    private void answer(boolean right) {
        RecyclerView answers = play.findViewById(R.id.rec_answer);
        // Four options, a current question with no answer yet, and a first option that is one of
        // that question's replies together prove the screen shows this question and not the last
        // one.
        waitFor("a question", () -> answers.isShown() && answers.getChildCount() == 4 && game().current() != null
                && game().current().userAnswer.isEmpty() && game().current().replay.contains(text(answers.getChildAt(0))));
        Quiz.Question question = game().current();
        for (int i = 0; i < 4; i++) {
            View option = answers.getChildAt(i);
            // With right true the option equal to the answer is tapped; with right false the first
            // other one is, e.g. option 1 when option 0 is correct.
            if (question.answer.equals(text(option)) == right) {
                option.performClick();
                break;
            }
        }
        // Waits until the server has recorded the reply, so the next call cannot match the
        // question just answered.
        waitFor("the answer to be judged", () -> !question.userAnswer.isEmpty());
    }

    private static String text(View option) {
        return ((TextView) option.findViewById(R.id.txt_answer)).getText().toString();
    }

    private View chanceDialogButton(int id) {
        // A one-slot array lets the lambda hand the dialog it found back to this method.
        Dialog[] dialog = new Dialog[1];
        waitFor("the second chance dialog", () -> {
            dialog[0] = ShadowDialog.getLatestDialog();
            // The latest dialog may be an earlier one, or showing before the asked button is
            // visible, so all three are checked.
            return dialog[0] != null && dialog[0].isShowing() && dialog[0].findViewById(id) != null
                    && dialog[0].findViewById(id).isShown();
        });
        return dialog[0].findViewById(id);
    }
}
