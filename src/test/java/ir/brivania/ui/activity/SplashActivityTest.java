/*
 * Robolectric tests of the splash screen against the stub server. On a first launch it downloads
 * assets, shows the trailer, makes a guest and reaches the spin wheel. A returning player who has
 * already spun today and puts off an update goes Home with their profile saved. With no network it
 * shows a dialog whose button tries again.
 */
package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import ir.brivania.ServerTest;
import ir.brivania.core.Controller;
import ir.brivania.prferences.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.LocalDate;

import stubs.server.SpinRoutes;
import stubs.server.Users;

public class SplashActivityTest extends ServerTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true); // Home's shine animates for ever
    }

    @Test
    public void firstLaunchDownloadsAssetsShowsTheTrailerMakesAGuestAndReachesTheSpinWheel() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The trailer shows only on a first launch, before the help preference records it.
        waitFor("the trailer", () -> splash.relTrailer.getVisibility() == View.VISIBLE);

        next(SpinActivity.class);

        // The sound file in the controller's folder shows the assets were downloaded.
        assertTrue(new File(Controller.getInstance().file + "tap.mp3").exists());
        assertTrue(Prefs.getHelp().contains(" trailer "));
        assertEquals(1, server.users.all().size());
        // The guest made is the one user on the server, and its email is stored on the device.
        assertEquals(server.users.all().iterator().next().email, Prefs.getEmail());
    }

    @Test
    public void aReturningPlayerWhoPutsOffTheUpdateGoesHome() {
        Users.User user = guest();
        // Marks today's spin as done, so the splash goes Home rather than to the wheel.
        SpinRoutes.state(user).day = LocalDate.now().toString();
        // The trailer counts as seen, so it is not shown again.
        Prefs.setHelp(" trailer ");
        // A newer version on the server makes the splash show the update dialog first.
        server.androidUpdate = 1;
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        HomeActivity home = next(HomeActivity.class);

        assertEquals(user.nickname, Prefs.getName(home));
        assertEquals(user.id, Prefs.getUserId());
    }

    @Test
    public void withoutInternetTheDialogTriesAgain() {
        Prefs.setHelp(" trailer ");
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor("the no-internet dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("اتصال شما به اینترنت برقرار نیست", shadowOf(dialog).getMessage().toString());

        // Restores the network first, so the retry finds it and goes on to the spin wheel.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        next(SpinActivity.class);
    }
}
