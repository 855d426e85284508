/*
 * Tests turning an old phone-based account into an email login from a guest session. The first
 * test opens the phone entry from the dialog Home shows a guest, then goes through
 * ConvertAccountActivity's phone, SMS code and details panels until the success panel and Home
 * appear. It then checks that the device now holds the old account with its new email, gender and
 * unchanged silver. The second test starts the activity on its own and checks the toast shown for
 * a wrong code.
 */
package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.prferences.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.Users;

public class ConvertAccountActivityTest extends ServerTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true); // Home's shine animates for ever
    }

    /**
     * A non-guest account with a phone and 4321 silver, a number that shows whether the account
     * was kept through the conversion.
     */
    private Users.User phoneAccount() {
        Users.User old = server.users.create();
        old.phone = "09121234567";
        old.guest = false;
        old.silver = 4321;
        return old;
    }

    @Test
    public void anOldPhoneAccountGetsAnEmailAndGoesHome() throws Exception {
        Users.User old = phoneAccount();
        home(guest());
        // The latest dialog is the one Home showed at launch, and its btn_enter_phone leads to
        // ConvertAccountActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter_phone).performClick();
        ConvertAccountActivity convert = next(ConvertAccountActivity.class);

        convert.edtPhone.setText("09121234567");
        convert.btnVerify.performClick();
        waitFor("the code panel", () -> convert.relVerifyCode.getVisibility() == View.VISIBLE);
        // The right code is read from the server's record of the old account.
        convert.edtVerifyCode.setText(old.verifyCode);
        convert.btnVerify.performClick();
        waitFor("the details panel", () -> convert.linUsername.getVisibility() == View.VISIBLE);
        convert.edtEmail.setText("reza@example.com");
        convert.edtPassword.setText("secret1");
        convert.edtUsername.setText("reza");
        // The final verify is pressed only after the activity's private nickName field holds the
        // typed name, which is read by reflection.
        waitFor("the nickname check", () -> "reza".equals(ReflectionHelpers.getField(convert, "nickName")));
        // The male button is stored by the server as "MEN".
        convert.raMale.performClick();
        convert.btnVerify.performClick();
        waitFor("the success panel", () -> convert.relSuccessful.getVisibility() == View.VISIBLE);
        next(HomeActivity.class);

        // The stored token must point to the same old account object, so the login moved to it
        // rather than to a new account.
        assertSame(old, server.users.byToken(Prefs.getToken(app)));
        assertEquals("reza@example.com", old.email);
        assertEquals("MEN", old.gender);
        assertEquals(4321, old.silver);
        assertFalse(Prefs.getGuest());
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessage() {
        phoneAccount();
        guest();
        ConvertAccountActivity convert = Robolectric.buildActivity(ConvertAccountActivity.class).setup().get();
        convert.edtPhone.setText("09121234567");
        convert.btnVerify.performClick();
        waitFor("the code panel", () -> convert.relVerifyCode.getVisibility() == View.VISIBLE);
        // Any code other than the account's verifyCode is refused, and the server's reply text
        // becomes the toast.
        convert.edtVerifyCode.setText("00000");
        convert.btnVerify.performClick();

        waitFor("the server's message", () -> toast(convert).equals("کد تایید اشتباه است"));
    }
}
