/*
 * Drives Home's menu entries into the static screens and the contest lobby's help, and checks that
 * each tap lands on the expected activity. The lobby is built directly with the message extra it
 * reads.
 */
package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import ir.brivania.R;
import ir.brivania.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StaticPagesTest extends ServerTest {

    @Test
    public void aboutAndPrivacyOpenFromTheMenuAndTheirLogoClosesThem() throws Exception {
        HomeActivity home = home(guest());
        home.findViewById(R.id.rel_about).performClick();
        next(AboutActivity.class);

        home.findViewById(R.id.rel_privacy).performClick();
        PrivacyActivity privacy = next(PrivacyActivity.class);
        privacy.findViewById(R.id.img_logo).performClick();
        // The logo acts as the close control, so tapping it must finish the privacy screen.
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void theFridayHelpOpensFromTheContestLobby() {
        guest();
        // nothing in this version opens the lobby: it is started with an extra it reads
        Intent intent = new Intent(app, FridayMoneyActivity.class).putExtra("message", "مسابقه جمعه شب");
        FridayMoneyActivity lobby = Robolectric.buildActivity(FridayMoneyActivity.class, intent).setup().get();
        lobby.findViewById(R.id.rel_help).performClick();
        FridayHelpActivity help = next(FridayHelpActivity.class);
        // The help pager must hold exactly four pages.
        assertEquals(4, ((ViewPager) help.findViewById(R.id.pager_help)).getAdapter().getCount());
    }
}
