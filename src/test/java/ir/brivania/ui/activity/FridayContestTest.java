package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.prferences.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Assets;
import stubs.server.FridayRoutes;
import stubs.server.Quiz;
import stubs.server.Users;

public class FridayContestTest extends ServerTest {
    private Users.User user;
    private FridayGamePlayActivity play;

    @Before
    public void guestWithMicrophone() {
        user = guest();
        // music off: Robolectric's MediaPlayer doubles a looping sound's pending events on every loop
        Prefs.setMusic(false);
        // frames only as the clock moves on: the star fields of the game screens animate without end
        ShadowChoreographer.setPaused(true);
        // the lobby asks for the microphone before a game; this user has allowed it
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void theWalletPaysTheSignUpAndTenRightAnswersWinTheAward() {
        payForAPack(20000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wallet).performClick();

        firstItem(next(FridayCatActivity.class), R.id.rec_cat).performClick();
        play = next(FridayGamePlayActivity.class);
        for (int i = 0; i < 5; i++) answer(true);
        // the user leaves the app for a moment (home button) and comes back: the game goes on
        play.onPause();
        play.onStop();
        play.onStart();
        play.onResume();
        for (int i = 5; i < 10; i++) answer(true);

        waitFor("the win", () -> shown(R.id.rel_winner));
        assertEquals(20000 - 5000 + 50000, user.cash);
        assertEquals(0, FridayRoutes.state(user).signedUp);
    }

    @Test
    public void practiceFromTheLobbyReachesThePracticeWin() {
        click(lobby(), R.id.rel_test);
        play = next(FridayGamePlayActivity.class);
        for (int i = 0; i < 10; i++) answer(true);

        waitFor("the practice win", () -> shown(R.id.rel_winner_ex));
        assertNull(FridayRoutes.state(user).main);
    }

    @Test
    public void signUpIsRefusedWithoutEnoughCashAndOperatorBillingEndsUnpaid() {
        payForAPack(1000);

        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.btn_wallet).isEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_charge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, FridayRoutes.state(user).signedUp);
        assertEquals(1000, user.cash);
    }

    @Test
    public void aWrongAnswerEndsTheContest() {
        // signed up earlier, from the wallet
        FridayRoutes.state(user).signedUp = 1;
        // the questions show a picture: it is fetched before the question opens
        server.questionImage = Assets.imageUrl("question");
        FridayMoneyActivity lobby = lobby();
        waitFor("the start button", () -> "شروع بازی".equals(((TextView) lobby.findViewById(R.id.txt_register)).getText().toString()));
        click(lobby, R.id.rel_register);
        play = next(FridayGamePlayActivity.class);
        answer(true);
        assertFalse("the picture's loader is closed", ShadowDialog.getLatestDialog().isShowing());
        answer(false);

        waitFor("the lost game", () -> shown(R.id.rel_looser));
        assertEquals(1, FridayRoutes.state(user).main.passed);
        assertEquals(0, user.cash);

        // try again, and the screen is gone before the packs open
        play.findViewById(R.id.rel_tryagain_loos).performClick();
        play.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(play);
        next(FridayPackActivity.class);
    }

    /** The user, with this cash, signs up from the lobby and taps the first pack's pay button. */
    private void payForAPack(int cash) {
        user.cash = cash;
        click(lobby(), R.id.rel_register);
        FridayPackActivity packs = next(FridayPackActivity.class);
        waitFor("the cash", () -> Prefs.getCash() == cash);
        firstItem(packs, R.id.rec_pack).findViewById(R.id.btn_pay).performClick();
    }

    /** The lobby, started with the extras it reads. */
    private FridayMoneyActivity lobby() {
        Intent intent = new Intent(app, FridayMoneyActivity.class).putExtra("signup", FridayRoutes.state(user).signedUp)
                .putExtra("p_signup", 1).putExtra("time", 0).putExtra("home", false).putExtra("message", "امشب مسابقه داریم");
        return Robolectric.buildActivity(FridayMoneyActivity.class, intent).setup().get();
    }

    private void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        waitFor("the button", view::isEnabled);
        view.performClick();
    }

    private View firstItem(Activity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        waitFor("the list", () -> view.isShown() && view.getChildCount() > 0);
        return view.getChildAt(0);
    }

    private boolean shown(int id) {
        View view = play.findViewById(id);
        return view != null && view.isShown();
    }

    private FridayRoutes.Game game() {
        FridayRoutes.State state = FridayRoutes.state(user);
        return FridayGamePlayActivity.example ? state.example : state.main;
    }

    /** Starts the next question, waits for its options and taps the right one or a wrong one. */
    private void answer(boolean right) {
        waitFor("the question", () -> {
            TextView start = play.findViewById(R.id.btn_start);
            return start != null && start.isEnabled() && "شروع".contentEquals(start.getText());
        });
        Quiz.Question question = game().current();
        play.findViewById(R.id.btn_start).performClick();
        int i = 0;
        while (question.answer.equals(question.replay.get(i)) != right) i++;
        int option = i;
        RecyclerView[] answers = new RecyclerView[1];
        waitFor("the options", () -> {
            answers[0] = play.findViewById(R.id.rec_answer);
            return answers[0] != null && answers[0].isShown() && answers[0].getChildCount() > 0;
        });
        // the list shows what fits: it is scrolled to the option first
        answers[0].scrollToPosition(option);
        waitFor("the option", () -> answers[0].findViewHolderForAdapterPosition(option) != null);
        answers[0].findViewHolderForAdapterPosition(option).itemView.performClick();
        waitFor("the next step", () -> play.findViewById(R.id.rec_answer) == null || play.findViewById(R.id.btn_start) != null);
    }
}
