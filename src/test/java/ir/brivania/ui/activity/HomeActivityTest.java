/*
 * Robolectric tests for Home against the stub server: the status filling its views, the tiles each
 * starting their activity or being held behind an alert, the drawers, the ad's gift coin and its
 * timer, sharing, settings, the wallet, the push token upload and the festival questions. Each
 * test builds the server user first, then Home through home(me), and waits on a view or on server
 * state before it asserts. started takes the intent queued by the last tap, so each check sees
 * only the activity that tap started.
 */
package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.model.MyFirebaseMessagingService;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.fragment.FestivalDialogFragment;
import ir.brivania.ui.fragment.WalletDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import selmevex.deema.sdk.Video;
import stubs.server.HomeRoutes;
import stubs.server.Users;

public class HomeActivityTest extends ServerTest {

    /** A registered user as login leaves one: the tutorial over. */
    private Users.User member() {
        Prefs.setshowHelp(true);
        return member("sara");
    }

    private String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The next activity Home starts (the tiles wait 2 s behind the loader). */
    private String started() {
        Intent[] intent = new Intent[1];
        // The array slot keeps the intent the lambda found; polling also gives the tiles' 2 s
        // delay time to pass.
        waitFor("an activity to be started", () -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Strips the package part, e.g. ".ui.activity.DuelActivity" becomes "DuelActivity".
        return intent[0].getComponent().getShortClassName().replace(".ui.activity.", "");
    }

    @Test
    public void statusFillsHomeAndTilesAndDrawersOpen() throws Exception {
        Users.User me = member();
        me.gold = 7;
        me.silver = 1234;
        me.character = 3;
        HomeActivity home = home(me);

        // Silver showing 1234 means the status has reached the views, so the other fields can be
        // read straight away.
        waitFor("the status", () -> text(home, R.id.txt_silver).equals("1234"));
        assertEquals("7", text(home, R.id.txt_gold));
        assertEquals("sara", text(home, R.id.txt_user));
        assertEquals(me.characterHeadUrl(), Prefs.getCharacterHead());
        waitFor("the character", () -> ((ImageView) home.findViewById(R.id.img_ch)).getDrawable() != null);

        // Each tap is followed by started(), which takes that tap's intent off the queue before
        // the next tile is tapped.
        home.findViewById(R.id.linier_duel).performClick();
        assertEquals("DuelActivity", started());
        home.findViewById(R.id.linier_holiday).performClick();
        assertEquals("GoldenTimePackActivity", started());
        home.findViewById(R.id.btn_box).performClick();
        assertEquals("BoxActivity", started());
        home.findViewById(R.id.linier_store).performClick();
        assertEquals("StoreActivity", started());
        home.findViewById(R.id.linier_earth).performClick();
        assertEquals("EarthActivity", started());
        home.findViewById(R.id.linier_galaxy).performClick();
        assertEquals("SpaceActivity", started());

        // Robolectric draws nothing: computeScroll stands for the frames that move a drawer.
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.btn_menu).performClick();
        // Each poll calls computeScroll once, moving the drawer one step, until the start drawer
        // is open.
        waitFor("the menu", () -> { drawer.computeScroll(); return drawer.isDrawerOpen(GravityCompat.START); });
        // Closes the menu first; the friends wait then also needs the start drawer fully hidden.
        home.findViewById(R.id.img_close).performClick();
        home.findViewById(R.id.menu_open_friend).performClick();
        waitFor("the friends drawer", () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.END) && !drawer.isDrawerVisible(GravityCompat.START);
        });
    }

    @Test
    public void aGuestUnlocksGoldenTimeByADuelAndTheServerFlagsGateTheTiles() throws Exception {
        Users.User me = guest();
        HomeActivity home = home(me);
        // A fresh guest's locked tiles show at half alpha; waiting on it means the status has been
        // applied.
        waitFor("the status", () -> home.findViewById(R.id.linier_holiday).getAlpha() == .5f);
        assertEquals(.5f, home.findViewById(R.id.linier_earth).getAlpha(), 0);

        home.findViewById(R.id.linier_holiday).performClick();
        // The locked golden time tile shows an alert instead of starting an activity; its message
        // is checked by one word.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("دوئل"));
        home.findViewById(R.id.linier_galaxy).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("گلدن تایم"));
        // Idles 3 s, past the tiles' 2 s delay, so any start the taps had queued would now be
        // visible.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app).getNextStartedActivity());

        Prefs.setGolden(true); // what a duel's result leaves
        // With the server's box flag off, the next Home disables the box button.
        server.flagBox = false;
        // A new Home reads the changed preference and server flag afresh.
        HomeActivity again = home(me);
        waitFor("the status", () -> again.findViewById(R.id.linier_holiday).getAlpha() == 1f);
        assertFalse(again.findViewById(R.id.btn_box).isEnabled());
        again.findViewById(R.id.linier_holiday).performClick();
        assertEquals("GoldenTimePackActivity", started());
        again.findViewById(R.id.linier_earth).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("گلدن تایم"));

        Prefs.setSpace(true); // what a Golden Time result leaves
        HomeActivity third = home(me);
        third.findViewById(R.id.linier_earth).performClick();
        assertEquals("EarthActivity", started());
    }

    /** The ad SDK keeps its state in statics: a new process starts it afresh. */
    private static void newAdProcess() throws Exception {
        for (Field f : Video.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? (Object) false : null);
        }
    }

    @Test
    public void theGiftCoinAfterTheAdAddsItsSilverThenWaitsAnHourAndAHalf() throws Exception {
        // Clears the ad state that earlier tests left, so the coin can be used now.
        newAdProcess();
        Users.User me = guest();
        HomeActivity home = home(me);
        View coin = home.findViewById(R.id.img_coin);
        waitFor("the coin", coin::isEnabled);

        coin.performClick();
        // The gift adds 150 silver to the guest's 1000, so the screen shows 1150 and the coin
        // turns off.
        waitFor("the award", () -> text(home, R.id.txt_silver).equals("1150") && !coin.isEnabled());
        assertEquals(1150, me.silver);
        // The timer starts just under the 90 minute wait, so it reads "1 : 29 : " and then some
        // seconds.
        waitFor("the timer", () -> text(home, R.id.txt_timer).startsWith("1 : 29 : "));
        assertEquals("1150", Prefs.getSilver(home));

        // Moves the server's next coin time back by the wait so it is due; idling 90 minutes lets
        // the app's own timer run out too.
        HomeRoutes.state(me).nextCoinAt -= HomeRoutes.COIN_WAIT_MS;
        shadowOf(home.getMainLooper()).idleFor(Duration.ofMinutes(90));
        assertTrue(coin.isEnabled());
        coin.performClick();
        // A second gift adds another 150: 1150 + 150 = 1300.
        waitFor("the second award", () -> me.silver == 1300);
    }

    @Test
    public void shareSettingsAndConvertGold() throws Exception {
        Users.User me = member();
        HomeActivity home = home(me);

        home.findViewById(R.id.linier_share).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming starts a chooser; the send intent it wraps carries the text, which names the
        // user.
        share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] chooser = new Intent[1];
        waitFor("the share", () -> (chooser[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("sara"));

        Prefs.setMusic(true);
        Prefs.setEffect(true);
        home.findViewById(R.id.rel_setting).performClick();
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        // The settings list has two rows, music then effects, and each tap switches one of them.
        waitFor("the settings", () -> settings.getListView().getChildCount() == 2);
        settings.getListView().performItemClick(null, 0, 0);
        assertFalse(Prefs.getMusic());
        assertTrue(Prefs.getEfect());
        settings.getListView().performItemClick(null, 1, 1);
        assertFalse(Prefs.getEfect());

        home.findViewById(R.id.btn_convert).performClick();
        // The wallet opens as a WalletDialogFragment under the tag "ConvertGoldDialog".
        waitFor("the wallet", () -> home.getSupportFragmentManager().findFragmentByTag("ConvertGoldDialog") instanceof WalletDialogFragment);

        // Closing the wallet reloads the status: a bigger repository, the silver above its old max.
        me.maxSilver = 50000;
        me.silver = 20000;
        home.getSupportFragmentManager().findFragmentByTag("ConvertGoldDialog").requireView().findViewById(R.id.img_close).performClick();
        waitFor("the status", () -> text(home, R.id.txt_silver).equals("20000"));
        ProgressBar silver = home.findViewById(R.id.prog_silver);
        // The progress bar's max follows the new maxSilver of 50000 and its progress the silver of
        // 20000.
        assertEquals(50000, silver.getMax());
        assertEquals(20000, silver.getProgress());
    }

    @Test
    public void thePushTokenIsSentOnce() throws Exception {
        Users.User me = guest();
        // The token arrives through the messaging service before Home opens, as it would from the
        // push service.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("push-1");
        home(me);
        // The submitted flag is set once the first Home has sent the token.
        waitFor("the token", () -> Prefs.getSubmitFcmToken());
        HomeActivity again = home(me);
        // The half-alpha tile means the second Home has its status, giving it the chance to send
        // the token again.
        waitFor("its status", () -> again.findViewById(R.id.linier_holiday).getAlpha() == .5f);
        // Only one upload reached the server, so the second Home did not send it again.
        assertEquals(1, HomeRoutes.state(me).fcmUploads.size());
        assertEquals("push-1", me.fcmToken);
    }

    @Test
    public void theFestivalQuestionsOpenWithTheirCountdownAndARightAnswersCoinsReachHome() throws Exception {
        Users.User me = member();
        // Two festival questions, each with a number and four replies; the taps below treat each
        // question's first reply as the right one.
        server.home.addFestival("پایتخت ایران؟", 90, "تهران", "شیراز", "تبریز", "مشهد");
        server.home.addFestival("بلندترین کوه ایران؟", 120, "دماوند", "سبلان", "دنا", "الوند");
        HomeActivity home = home(me);

        waitFor("the festival", () -> home.getSupportFragmentManager().findFragmentByTag("FestivalDialogFragment") != null
                && text(home, R.id.txt_timer_festival).startsWith("1:29:"));
        FestivalDialogFragment festival = (FestivalDialogFragment) home.getSupportFragmentManager().findFragmentByTag("FestivalDialogFragment");
        answer(festival, 0, 0); // right
        // A right reply pays 150: 1000 becomes 1150 on the screen.
        waitFor("the coins", () -> text(home, R.id.txt_silver).equals("1150"));
        answer(festival, 1, 2); // wrong
        waitFor("the festival to close", () -> festival.getDialog() == null);
        assertEquals("1150", text(home, R.id.txt_silver));
        // The server's silver ends at 1100, 50 below the 1150 the screen still shows after the
        // wrong reply.
        assertEquals(1100, me.silver);
        // The server keeps the text of the reply picked on the second page, its third reply.
        assertEquals("دنا", HomeRoutes.state(me).festivalAnswers.get(2));
    }

    /** Taps the reply on the festival's page. */
    private void answer(FestivalDialogFragment festival, int page, int reply) {
        ViewPager pager = festival.getView().findViewById(R.id.pager);
        waitFor("page " + page, () -> pager.getCurrentItem() == page && festival.getChildFragmentManager().getFragments().size() > page);
        RecyclerView replies = festival.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.rec_answer);
        waitFor("the replies", () -> replies.findViewHolderForAdapterPosition(reply) != null);
        replies.findViewHolderForAdapterPosition(reply).itemView.performClick();
    }
}
