/*
 * Plays station 1 of the Earth in space mode against the stub server, through
 * SpaceGamePlayActivity to SpaceResultGameActivity and back to the station map. The tests check
 * gold, stars, silver, energy cells and station locks after taking the checkpoint prize, after
 * losing past the checkpoint, and when the last energy cell is spent. startEarthStationOne creates
 * the member with Earth level 6 passed and the given energy, walks Home to station 1's play button
 * and fills the user field that the later helper calls and assertions read. The @Before hook
 * resets the ladder counters before that walk, so no position from an earlier test's game carries
 * over. The numbers assume 10 starting gold, 1000 silver and a 100 silver entry.
 */
package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.prferences.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Assets;
import stubs.server.EarthRoutes;
import stubs.server.GalaxyRoutes;
import stubs.server.Quiz;
import stubs.server.Users;

public class GalaxyTest extends ServerTest {
    /**
     * Null until startEarthStationOne runs; every test calls it first.
     */
    private Users.User user;

    /** A game left finished but not destroyed keeps its ladder in static fields: each test starts as a new process. */
    @Before
    public void freshProcess() {
        SpaceGamePlayActivity.sucSoal = 0;
        SpaceGamePlayActivity.soal = 1;
    }

    @Test
    public void leavingAtTheFirstCheckpointTakesItsGoldAndAStarAndOpensTheNextStation() throws Exception {
        // Starts with every energy cell full, so the energy check below sees exactly one cell
        // spent.
        SpaceGamePlayActivity game = startEarthStationOne(GalaxyRoutes.ENERGY);
        toCheckpoint(game, user, GalaxyRoutes.MODE);
        // btn_get takes the checkpoint prize and ends the game, unlike btn_con, which goes on.
        game.findViewById(R.id.btn_get).performClick();

        // Station 1's prize is 30 gold: the first checkpoint pays half of it and one star.
        SpaceResultGameActivity result = next(SpaceResultGameActivity.class);
        assertEquals("15", text(result, R.id.txt_coin_winner));
        assertEquals("1", text(result, R.id.txt_star_winner));
        // 10 starting gold plus the 15 payout gives 25, while silver loses only the 100 entry,
        // since this prize is paid in gold.
        assertEquals(10 + 15, user.gold);
        assertEquals(1000 - 100, user.silver);
        assertEquals(1, user.star);
        // One energy cell is spent for the game.
        assertEquals(GalaxyRoutes.ENERGY - 1, GalaxyRoutes.state(user).energy());

        DialogFragment report = report(result);
        report.getDialog().findViewById(R.id.btn_report).performClick();
        Quiz.Question first = Quiz.last(user, GalaxyRoutes.MODE).log.get(0);
        // Waits for both the server's reported flag and the report button hiding.
        waitFor("the report", () -> first.reported
                && report.getDialog().findViewById(R.id.btn_report).getVisibility() == View.GONE);
        report.getDialog().findViewById(R.id.img_close).performClick();

        result.findViewById(R.id.btn_galaxy_winner).performClick();
        SpaceActivity space = next(SpaceActivity.class);
        // The station views exist only once SpaceActivity has laid them out, so the lookup is
        // polled for null first.
        waitFor("the stations", () -> space.findViewById(R.id.img_lock_sat2) != null);
        assertEquals(View.GONE, space.findViewById(R.id.img_lock_sat2).getVisibility());
        assertEquals(View.VISIBLE, space.findViewById(R.id.img_lock_sat3).getVisibility());
    }

    @Test
    public void aWrongAnswerAfterGoingOnFromTheCheckpointLosesItsGold() throws Exception {
        SpaceGamePlayActivity game = startEarthStationOne(GalaxyRoutes.ENERGY);
        toCheckpoint(game, user, GalaxyRoutes.MODE);
        game.findViewById(R.id.btn_con).performClick();
        // the next question shows a picture: it is fetched before the question opens
        server.questionImage = Assets.imageUrl("question");
        pickCategory(game, user, GalaxyRoutes.MODE);
        answer(game, user, GalaxyRoutes.MODE, false);

        SpaceResultGameActivity result = next(SpaceResultGameActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.rel_loser).getVisibility());
        // The exact text is checked, including its trailing space.
        assertEquals("50 امتیاز ", text(result, R.id.txt_point_looser));
        // Gold is back to its starting 10 and no star is kept, so the checkpoint's 15 gold and
        // star are lost with the game.
        assertEquals(10, user.gold);
        assertEquals(0, user.star);
    }

    @Test
    public void theLastEnergyCellIsSpentAndAnEmptyShipIsRefused() throws Exception {
        // With one cell left, starting this game spends it, as the next line checks.
        SpaceGamePlayActivity game = startEarthStationOne(1);
        assertEquals(0, GalaxyRoutes.state(user).energy());
        game.onBackPressed();
        // Confirms leaving the game, which opens the result screen; its loser button then leads
        // back to the stations.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(SpaceResultGameActivity.class).findViewById(R.id.btn_galaxy_looser).performClick();

        SpaceActivity space = next(SpaceActivity.class);
        // The fifth cell is drawn at half alpha once it is empty.
        waitFor("the empty cell", () -> space.findViewById(R.id.img_energi5).getAlpha() == 0.5f);
        space.findViewById(R.id.sat_1).performClick();
        space.findViewById(R.id.btn_play).performClick();
        // The tap opens a dialog holding img_degree instead of a game, and the server still has
        // only the single game played.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.img_degree));
        assertEquals(1, Quiz.games(user).size());
    }

    /** Home as a logged-in user who has passed level 6 on Earth, with the given energy, then station 1 of the Earth. */
    private SpaceGamePlayActivity startEarthStationOne(int energy) throws Exception {
        user = member("traveller");
        Prefs.setshowHelp(true);
        // Index 5 marks level 6 as passed, which opens station 1.
        EarthRoutes.gems(user)[5] = 1;
        // Each missing cell adds one pending refill due rechargeMillis from now; with energy 1,
        // ENERGY minus 1 refills are added.
        for (int i = energy; i < GalaxyRoutes.ENERGY; i++) {
            GalaxyRoutes.state(user).refills.add(System.currentTimeMillis() + GalaxyRoutes.rechargeMillis);
        }
        home(user).findViewById(R.id.linier_galaxy).performClick();
        SpaceActivity space = next(SpaceActivity.class);
        waitFor("the stations", () -> space.findViewById(R.id.sat_1) != null);
        // Station 2 is locked at the start, the baseline the first test checks against after the
        // checkpoint.
        assertEquals(View.VISIBLE, space.findViewById(R.id.img_lock_sat2).getVisibility());
        space.findViewById(R.id.sat_1).performClick();
        space.findViewById(R.id.btn_play).performClick();
        return next(SpaceGamePlayActivity.class);
    }
}
