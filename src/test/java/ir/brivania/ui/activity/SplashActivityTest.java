package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ir.brivania.ServerTest;
import ir.brivania.core.Controller;
import ir.brivania.prferences.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class SplashActivityTest extends ServerTest {

    @Test
    public void firstLaunchDownloadsAssetsMakesAGuestAndReachesTheSpinWheel() {
        Prefs.setHelp(" trailer ");
        Robolectric.buildActivity(SplashActivity.class).setup();

        SpinActivity spin = next(SpinActivity.class);

        assertTrue(new File(Controller.getInstance().file + "tap.mp3").exists());
        assertEquals(1, server.users.all().size());
        assertEquals(server.users.all().iterator().next().email, Prefs.getEmail());
    }
}
