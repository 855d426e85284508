/*
 * Robolectric tests of the login screen against the stub server: a guest's Home opens a dialog
 * whose login button leads here, a right email and password take the player Home with their own
 * token, and a forgotten password is reset through three panels that all use the verify button.
 * Two more tests build the login screen directly to check that a bad email stops the request
 * locally and that a wrong password shows the server's message.
 */
package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.prferences.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Users;

public class LoginActivityTest extends ServerTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true); // Home's shine animates for ever
    }

    /**
     * A registered, non-guest user on the server whose email and password match what the tests
     * type in.
     */
    private Users.User player() {
        Users.User player = server.users.create();
        player.email = "sara@example.com";
        player.password = "secret1";
        player.guest = false;
        return player;
    }

    @Test
    public void aGuestLogsInFromTheRegisterDialogAndGoesHome() throws Exception {
        Users.User player = player();
        home(guest());
        // The dialog shown over a guest's Home holds the login button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_login).performClick();
        LoginActivity login = next(LoginActivity.class);

        login.edtEmail.setText("sara@example.com");
        login.edtPassword.setText("secret1");
        login.btnVerify.performClick();
        next(HomeActivity.class);

        // The token saved after login belongs to the registered player, no longer to the guest the
        // test started as.
        assertSame(player, server.users.byToken(Prefs.getToken(app)));
        assertFalse(Prefs.getGuest());
        assertTrue(Prefs.getshowHelp());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheMailedCode() throws Exception {
        Users.User player = player();
        home(guest());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_login).performClick();
        LoginActivity login = next(LoginActivity.class);
        // The forgot flow moves through three panels: the email, the mailed code, then the new
        // password, each sent with the same verify button.
        login.btnForgot.performClick();
        waitFor("the forgot panel", () -> login.relForgotPassword.getVisibility() == View.VISIBLE);

        login.edtEmailForgot.setText("sara@example.com");
        login.btnVerify.performClick();
        waitFor("the code panel", () -> login.relVerifyCodeForgotPassword.getVisibility() == View.VISIBLE);
        // The code is read from the server's record, as the player would read it from the mail.
        login.edtVerifyCode.setText(player.verifyCode);
        login.btnVerify.performClick();
        waitFor("the new password panel", () -> login.relEnterPasswordForgotPassword.getVisibility() == View.VISIBLE);
        login.edtPasswordForgot.setText("newsecret");
        login.btnVerify.performClick();
        next(HomeActivity.class);

        assertEquals("newsecret", player.password);
        assertSame(player, server.users.byToken(Prefs.getToken(app)));
    }

    @Test
    public void anEmptyOrMalformedEmailIsNotSent() {
        // Built directly, with no account on the server, since a bad email is rejected before any
        // request.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edtPassword.setText("secret1");
        ViewGroup screen = login.findViewById(android.R.id.content);
        int views = screen.getChildCount();
        // Three cases: empty, no domain after the @, and no @ at all.
        for (String email : new String[]{"", "sara@", "sara.example.com"}) {
            login.edtEmail.setText(email);
            login.btnVerify.performClick();
            assertEquals("لطفا ایمیل معتبر وارد کنید!", toast(login));
        }
        // Three toasts add only one view to the content, so one toast box is reused rather than
        // stacked.
        assertEquals("one toast box, reused", views + 1, screen.getChildCount());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        // The account exists, so the rejection comes from the wrong password.
        player();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edtEmail.setText("sara@example.com");
        login.edtPassword.setText("wrong12");
        login.btnVerify.performClick();

        waitFor("the server's message", () -> toast(login).equals("ایمیل یا رمز عبور اشتباه است"));
    }
}
