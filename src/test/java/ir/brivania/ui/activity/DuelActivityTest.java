/*
 * Tests duels from Home's duel tile to the result screen against the GameServer's DuelRoutes: a
 * random bot, scoring and a draw, leaving a game, a partner already waiting, cancelling a search,
 * and a player found by shake. lobby, pick and game bring the app to a DuelGamePlayActivity with
 * its help overlay tapped away. showing and play then answer each round by checking the server's
 * Duel, which holds the questions, the answers per round, the score and the current round. The
 * server changes that state while the test polls it, so reads go through locked on server.lock.
 */
package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.prferences.Prefs;

import me.toptas.fancyshowcase.FancyShowCaseView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.server.Duel;
import stubs.server.DuelRoutes;
import stubs.server.Quiz;
import stubs.server.ShakeRoutes;
import stubs.server.Users;

/** Duels (a random opponent, or a player found by shake) from Home's duel tile to the result. */
public class DuelActivityTest extends ServerTest {
    /**
     * Made before each test together with me, a guest whose token is already in Prefs.
     */
    private DuelRoutes duels;
    private Users.User me;

    @Before
    public void player() {
        duels = DuelRoutes.of(server);
        me = guest();
    }

    @Test
    public void aRandomDuelWithABotIsWonWithHelpAndChatThenReportedAndRematched() {
        // The bot's accuracy is set before the duel begins, so the bot's answers follow it from
        // the first round.
        duels.botAccuracy = 0;
        DuelActivity lobby = lobby();
        pick(lobby, 0);
        DuelGamePlayActivity game = game();
        Duel duel = duels.current(me);
        assertTrue(DuelRoutes.isBot(duel.partner(me)));

        showing(game, duel);
        // rel_remove hides two of the four options; hidden counts the rows whose linier_drawer is
        // no longer visible.
        game.findViewById(R.id.rel_remove).performClick();
        RecyclerView options = game.findViewById(R.id.rec_game);
        waitFor("two options removed", () -> hidden(options) == 2);
        game.findViewById(R.id.btn_open_chat).performClick();
        RecyclerView chat = game.findViewById(R.id.rec_chat);
        waitFor("the chat lines", () -> chat.getChildCount() > 0);
        // Tapping the first chat line sends it; the duel's chat reaches 2 lines once the bot has
        // replied, and rel_chat_msg shows that reply.
        chat.getChildAt(0).performClick();
        waitFor("the bot's reply", () -> locked(() -> duel.chat.size() == 2)
                && game.findViewById(R.id.rel_chat_msg).getVisibility() == View.VISIBLE);
        for (int round = 0; round < Duel.ROUNDS; round++) play(game, duel, true);

        DuelResultGameActivity result = next(DuelResultGameActivity.class);
        assertTrue(text(result, R.id.txt_win).contains("90"));
        assertEquals("10", text(result, R.id.txt_score_left));
        // 1000 at the start, minus 50 for the package, minus 90 * 20 / 100 = 18 taken from the
        // prize, plus the 90 won, gives 1022.
        assertEquals(1000 - 50 - 90 * 20 / 100 + 90, me.silver);

        result.findViewById(R.id.btn_report_question).performClick();
        waitFor("the first question's page", () -> reportButton(result) != null);
        reportButton(result).performClick();
        // The report is checked against the id of the duel's first question, whose page opens
        // first.
        waitFor("the report", () -> locked(() -> duel.reported.contains(duel.questions.get(0).id)));

        result.findViewById(R.id.linier_tryagain).performClick();
        // the lobby, never paused here, queues game screens too: only the result screen's own move counts
        waitFor("the rematch's game", result::isFinishing);
        assertNotSame(duel, duels.current(me));
        // The rematch charges another package: 1022 - 50 = 972.
        assertEquals(1000 - 50 - 18 + 90 - 50, me.silver);
    }

    @Test
    public void rightWrongAndTimedOutAnswersAreScoredByTheServerAndEqualScoresDraw() {
        duels.botAccuracy = 1;
        pick(lobby(), 0);
        DuelGamePlayActivity game = game();
        Duel duel = duels.current(me);
        play(game, duel, true);
        play(game, duel, false);
        waitFor("the wrong answer's score", () -> "2".equals(text(game, R.id.txt_score_left)));
        // After one right and one wrong answer the two score fields read 2 and 1.
        assertEquals("1", text(game, R.id.txt_score_right));
        synchronized (server.lock) {
            // Changed under the lock because the server reads botAccuracy while it scores rounds.
            duels.botAccuracy = 0;
        }
        // With null nothing is tapped, so the round ends on the timer and the server records
        // "timeOut" for this user in round index 2.
        play(game, duel, null);
        assertEquals("timeOut", duel.answers.get(2).get(me.id));
        // Rounds 3 and 4 are answered right and every later round wrong, which leaves the scores
        // equal.
        for (int round = 3; round < Duel.ROUNDS; round++) play(game, duel, round < 5);

        DuelResultGameActivity result = next(DuelResultGameActivity.class);
        assertTrue(text(result, R.id.txt_win).contains("مساوی"));
        assertEquals(3, duel.score[0]);
        // A draw leaves silver at the starting 1000, with no package charge kept.
        assertEquals(1000, me.silver);
    }

    @Test
    public void leavingTheGameLosesIt() {
        pick(lobby(), 0);
        DuelGamePlayActivity game = game();
        game.onBackPressed();
        // Back opens a confirmation, and its positive button leaves the game, which counts as a
        // loss with 50 silver gone.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        DuelResultGameActivity result = next(DuelResultGameActivity.class);
        assertTrue(text(result, R.id.txt_win).contains("باختید"));
        assertEquals(950, me.silver);
    }

    @Test
    public void aLatePartnerIsAwaitedByPollingAndALostAnswerIsSentAgain() {
        Users.User partner = server.users.createGuest();
        DuelActivity lobby = lobby();
        synchronized (server.lock) {
            // Putting a guest in the waiting queue first makes the server pair it with this user
            // instead of a bot.
            duels.waiting.put(partner, duels.pack(1));
        }
        pick(lobby, 0);
        DuelGamePlayActivity game = game();
        Duel duel = duels.current(me);
        assertSame(partner, duel.partner(me));
        // scored false waits only for round 0's answer to be stored, because the round cannot
        // close until the partner answers.
        play(game, duel, true, false);
        // duel.waits counts the app's polls while the server replies 402; after two of them the
        // test deletes the stored answer, and the app must send it again.
        waitFor("the 402 polls", () -> locked(() -> duel.waits >= 2));
        synchronized (server.lock) {
            duel.answers.get(0).remove(me.id);
        }
        waitFor("the answer sent again", () -> locked(() -> duel.answers.get(0).containsKey(me.id)));
        Quiz.Question q = duel.current();
        // The partner answers right over HTTP, which closes the round at 1 point each.
        assertEquals("ok", call(partner, "duel-check-result", "game_key", duel.key, "question_id", q.id, "answer", q.answer)
                .optString("msg"));

        waitFor("the score", () -> "1".equals(text(game, R.id.txt_score_right)));
        assertEquals("1", text(game, R.id.txt_score_left));
    }

    @Test
    public void cancellingTheSearchOrLeavingDuringItLeavesTheQueue() {
        Prefs.setGolden(true);
        DuelActivity lobby = lobby();
        pick(lobby, 0);
        // The test needs both the server's queue entry and the visible cancel button before it
        // cancels.
        waitFor("the search", () -> locked(() -> duels.waiting.containsKey(me))
                && lobby.findViewById(R.id.btn_cancel).getVisibility() == View.VISIBLE);
        lobby.findViewById(R.id.btn_cancel).performClick();

        waitFor("the search to close", () -> lobby.findViewById(R.id.rel_search).getVisibility() == View.GONE);
        assertFalse(duels.waiting.containsKey(me));
        // Cancelling the search leaves silver at 1000, so no package was charged.
        assertEquals(1000, me.silver);

        pick(lobby, 0);
        waitFor("the second search", () -> locked(() -> duels.waiting.containsKey(me)));
        lobby.onBackPressed();
        // Back during the second search must also take this user out of the queue.
        waitFor("the queue left", () -> locked(() -> !duels.waiting.containsKey(me)));
        // the cancel's answer stops the search music, and the closed lobby starts no music of its own
        waitFor("the music to stop", () -> DuelActivity.mediaPlayer == null);
    }

    @Test
    public void shakeFindsAPlayerNearbyWhoseInvitationStartsADuel() {
        Users.User near = server.users.createGuest();
        Prefs.setGolden(true);
        // Granted permissions and a last known GPS fix give ShakeActivity a location to report.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.7);
        here.setLongitude(51.4);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        lobby().findViewById(R.id.btn_shake).performClick();
        ShakeActivity shake = next(ShakeActivity.class);
        waitFor("the shake", () -> locked(() -> ShakeRoutes.presence(me) != null));
        // The nearby player reports a point 0.0027 degrees of latitude away, close enough for the
        // server to show them as bubble shake_pa1.
        call(near, "duel-shake-ready", "latitude", "35.7027", "longitude", "51.4");

        View bubble = shake.findViewById(R.id.shake_pa1);
        waitFor("the player nearby", () -> bubble.getVisibility() == View.VISIBLE);
        bubble.performClick();
        // The shake dialog's package list must hold 3 packages, with at least one row bound,
        // before the first is tapped.
        waitFor("the packages", () -> packages() != null && packages().getAdapter().getItemCount() == 3
                && packages().getChildCount() > 0);
        packages().getChildAt(0).performClick();
        // The bubble drops to half alpha once the invitation is sent, and the nearby player's
        // invites then list this user's presence token.
        waitFor("the invitation", () -> bubble.getAlpha() == .5f);
        String mine = ShakeRoutes.presence(me).token;
        assertTrue(ShakeRoutes.presence(near).invites.containsKey(mine));

        // The nearby player invites back with package 1; rel_request shows it, and the list then
        // holds that one invitation.
        call(near, "duel-shake-select-package", "partner_token", mine, "package_id", 1);
        waitFor("the invitation to me", () -> shake.findViewById(R.id.rel_request).getVisibility() == View.VISIBLE);
        shake.findViewById(R.id.rel_request).performClick();
        waitFor("the invitations", () -> packages() != null && packages().getChildCount() == 1);
        packages().getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        next(DuelGamePlayActivity.class);
        assertSame(near, duels.current(me).partner(me));
        // Accepting the invitation starts the duel with the nearby player and takes the package's
        // 50 silver.
        assertEquals(950, me.silver);
    }

    /** Home as the first launch leaves it, its socket joined, then its duel tile. */
    private DuelActivity lobby() {
        HomeActivity home;
        try {
            // home declares Exception, so it is wrapped here and callers need no throws clause.
            home = home(me);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The app's socket must be in this user's room before the duel tile is used, so the
        // server's events to this user reach the app.
        waitFor("the socket", () -> server.sockets.clientsIn(me.socketToken) > 0);
        home.findViewById(R.id.linier_duel).performClick();
        return next(DuelActivity.class);
    }

    private void pick(DuelActivity lobby, int position) {
        lobby.findViewById(R.id.btn_random).performClick();
        RecyclerView packs = lobby.findViewById(R.id.rec_pack);
        waitFor("the packages", () -> packs.findViewHolderForAdapterPosition(position) != null);
        // position is an adapter position, so the wait makes sure that holder is bound before its
        // btn_play is tapped.
        packs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_play).performClick();
    }

    /** The game screen, its one-time help tapped away. */
    private DuelGamePlayActivity game() {
        DuelGamePlayActivity game = next(DuelGamePlayActivity.class);
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // The help appears as a FancyShowCaseView added last to the decor view, and it is tapped
        // once it is there.
        waitFor("the help", () -> decor.getChildAt(decor.getChildCount() - 1) instanceof FancyShowCaseView);
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        return game;
    }

    private void play(DuelGamePlayActivity game, Duel duel, Boolean right) {
        play(game, duel, right, true);
    }

    /** Taps the right or a wrong option of the round's question (null: none, the time runs out), then waits for its score. */
    private void play(DuelGamePlayActivity game, Duel duel, Boolean right, boolean scored) {
        // round and the question are read before any tap, because the server moves duel.round on
        // once the round is scored.
        int round = duel.round;
        Quiz.Question q = duel.current();
        RecyclerView options = showing(game, duel);
        for (int i = 0; right != null && i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            // A row is chosen when its text matching the answer equals right: true taps the right
            // row, false the first wrong one, and null skips the loop.
            if (((TextView) row.findViewById(R.id.txt_answer)).getText().toString().equals(q.answer) == right) {
                row.performClick();
                break;
            }
        }
        // With scored the wait ends when duel.round has moved past round; otherwise it ends when
        // the server holds this user's answer for that round.
        waitFor("round " + (round + 1), () -> locked(() -> scored ? duel.round > round : duel.answers.get(round).containsKey(me.id)));
    }

    /** Waits until the round's question and its options are up (the countdown runs). */
    private RecyclerView showing(DuelGamePlayActivity game, Duel duel) {
        RecyclerView options = game.findViewById(R.id.rec_game);
        String problem = duel.current().problem;
        // The round counts as shown when four options are visible and the question text equals the
        // server's current problem.
        waitFor("the question", () -> options.getVisibility() == View.VISIBLE && options.getChildCount() == 4
                && problem.equals(text(game, R.id.txt_question)));
        return options;
    }

    /** The package list of the shake dialog on screen. */
    private static RecyclerView packages() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a dialog still showing with a rec_pack counts; null while none is up, which the
            // callers' waits depend on.
            if (dialog.isShowing() && dialog.findViewById(R.id.rec_pack) != null) return dialog.findViewById(R.id.rec_pack);
        }
        return null;
    }

    private static View reportButton(DuelResultGameActivity result) {
        DialogFragment report = (DialogFragment) result.getSupportFragmentManager().findFragmentByTag("winner");
        // The report dialog is the fragment tagged "winner"; this returns null until its dialog
        // exists, so callers can poll it.
        return report == null || report.getDialog() == null ? null : report.getDialog().findViewById(R.id.btn_report);
    }

    private static int hidden(RecyclerView options) {
        int count = 0;
        for (int i = 0; i < options.getChildCount(); i++) {
            // An option counts as hidden when its linier_drawer is not VISIBLE, whether it is
            // INVISIBLE or GONE.
            if (options.getChildAt(i).findViewById(R.id.linier_drawer).getVisibility() != View.VISIBLE) count++;
        }
        return count;
    }

    private boolean locked(BooleanSupplier condition) {
        // Holding server.lock means the check runs while the server is not changing duel state.
        synchronized (server.lock) {
            return condition.getAsBoolean();
        }
    }
}
