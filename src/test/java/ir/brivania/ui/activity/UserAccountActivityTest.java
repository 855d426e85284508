/*
 * Exercises the account screen reached from Home's drawer: buying a character, editing profile
 * info through a date-picker dialog, and logging out then in again. account waits until the shown
 * name matches the server's nickname, so each test starts from loaded data. click taps a dialog
 * button and then runs the main looper for a second so posted work settles before the next step.
 */
package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.prferences.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.Users;

public class UserAccountActivityTest extends ServerTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true); // the account's backdrop scrolls for ever
    }

    /** The account screen as the user opens it: Home's left drawer, then the avatar. */
    private UserAccountActivity account(Users.User user) throws Exception {
        HomeActivity home = home(user);
        home.btnMenu.performClick();
        home.imgCh.performClick();
        UserAccountActivity account = next(UserAccountActivity.class);
        // Waiting on the nickname ensures the profile request has returned before any button on
        // the screen is used.
        waitFor("the profile", () -> account.txtName.getText().toString().equals(user.nickname));
        return account;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // A second of looper time lets handlers posted by the button run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aCharacterIsBoughtFromTheAccountScreen() throws Exception {
        Users.User user = member("sara");
        account(user).btnAvatarEdit.performClick();
        CharacterSelectActivity select = next(CharacterSelectActivity.class);
        waitFor("the characters", () -> select.recChar.findViewHolderForAdapterPosition(1) != null);
        // The row at position 1 is bought; the server is then expected to record character 2.
        select.recChar.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        // The shown balance must drop to 700, and the server's user must hold the same figure.
        waitFor("the new balance", () -> select.txtSilver.getText().toString().equals("700"));
        assertEquals(2, user.character);
        assertEquals(700, user.silver);
    }

    @Test
    public void infoIsEditedWithTheDatePickerEvenAfterTheTokenExpires() throws Exception {
        Users.User user = member("sara");
        UserAccountActivity account = account(user);
        account.btnEdit.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edt_name)).setText("Maryam");
        ((EditText) edit.findViewById(R.id.edt_city)).setText("Tehran");
        edit.findViewById(R.id.edt_birthday).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        // Year, month and day go into the picker's first three children, in that order.
        int[] date = {1369, 1, 1};
        for (int i = 0; i < 3; i++) ((NumberPicker) wheels.getChildAt(i)).setValue(date[i]);
        click(picker, DialogInterface.BUTTON_POSITIVE);
        // The field shows the picked values unpadded, while the dateBirth assertion below expects
        // another calendar form, so the value is converted before it is sent.
        assertEquals("1369-1-1", ((TextView) edit.findViewById(R.id.edt_birthday)).getText().toString());
        String token = Prefs.getToken(app);
        // Expiring the token first forces the submit through token renewal; the test then requires
        // the edit to land and the stored token to change.
        server.users.expire(token);
        edit.findViewById(R.id.btn_submit).performClick();

        // The city label is built with a leading space and a label prefix, so the match must be
        // exact.
        waitFor("the new city", () -> account.txtCity.getText().toString().equals(" شهر : Tehran"));
        assertEquals("Maryam", user.name);
        assertEquals("1990-3-21", user.dateBirth);
        assertNotEquals(token, Prefs.getToken(app));
    }

    @Test
    public void loggingOutLeadsToLoginAndLoggingInAgainWorks() throws Exception {
        Users.User user = member("sara");
        account(user).btnEdit.performClick();
        // Cancelling the edit dialog leads to a confirm dialog whose positive button logs out and
        // clears the stored token.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        LoginActivity login = next(LoginActivity.class);
        assertEquals("", Prefs.getToken(app));

        login.edtEmail.setText(user.email);
        login.edtPassword.setText(user.password);
        login.btnVerify.performClick();
        next(HomeActivity.class);
        // The new token must map back to the same server user, proving the fresh login.
        assertEquals(user, server.users.byToken(Prefs.getToken(app)));
    }
}
