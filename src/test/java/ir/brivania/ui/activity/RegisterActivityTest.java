/*
 * Tests that a guest registers from the dialog over Home: email and password, then a nickname
 * panel whose taken names are rejected as they are typed, a gender and an inviter's nickname,
 * after which Home opens under the same server account, now no longer a guest.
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Users;

public class RegisterActivityTest extends ServerTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true); // Home's shine animates for ever
    }

    @Test
    public void aGuestRegistersPicksAFreeNicknameAndGoesHome() throws Exception {
        // This user holds the nickname "sara", so typing it is refused and later it names the
        // inviter.
        Users.User inviter = server.users.create();
        inviter.nickname = "sara";
        Users.User guest = guest();
        home(guest);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_register).performClick();
        RegisterActivity register = next(RegisterActivity.class);

        register.edtEmail.setText("ali@example.com");
        register.edtPassword.setText("secret1");
        register.btnVerify.performClick();
        waitFor("the nickname panel", () -> register.linUsername.getVisibility() == View.VISIBLE);
        register.edtUsername.setText("sara");
        waitFor("the taken nickname's message", () -> toast(register).equals("این نام کاربری قبلا انتخاب شده است"));
        register.edtUsername.setText("alireza");
        // nickName takes the typed name only after the check passes, so waiting on it means
        // "alireza" is free.
        waitFor("the nickname check", () -> register.nickName.equals("alireza"));
        register.raFemale.performClick();
        register.edtUserInvited.setText("sara");
        register.btnVerify.performClick();
        next(HomeActivity.class);

        // Registration upgrades the guest's own account: the saved token still belongs to the same
        // user.
        assertSame(guest, server.users.byToken(Prefs.getToken(app)));
        assertEquals("ali@example.com", guest.email);
        assertEquals("alireza", guest.nickname);
        assertEquals("FEMALE", guest.gender);
        assertEquals("sara", guest.invitedBy);
        assertFalse(guest.guest || Prefs.getGuest());
    }
}
