/*
 * Checks phone sign-in through an SMS code: the verify screen is started with a phone number, its
 * retry asks the server to send a code, and crafted SMS broadcasts deliver that code. pdu builds
 * the raw message the platform parses, and sms wraps it in an SMS_RECEIVED broadcast in 3gpp
 * format. Only a message from the expected sender may fill the code; the user then picks a gender
 * and a name and reaches Home.
 */
package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;

import ir.brivania.ServerTest;
import ir.brivania.prferences.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;

import stubs.server.SpinRoutes;
import stubs.server.Users;

public class VerifyActivityTest extends ServerTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true); // Home's shine animates for ever
    }

    /** An SMS as the radio hands it on: a GSM SMS-DELIVER PDU in UCS-2 from a national number. */
    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.writeBytes(new byte[]{0, 0x04, (byte) from.length(), (byte) 0x81});
        // Phone digits are stored as swapped pairs, so an odd count is padded with F; for example
        // 1234567 becomes 1234567F and then the bytes 0x21, 0x43, 0x65, 0xF7.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Reading the swapped pair as hex gives the byte, e.g. the digits 1 and 2 become 0x21.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.writeBytes(new byte[]{0, 0x08, 0x52, 0x21, 0x61, 0x21, 0x43, 0x65, 0x00});
        // The text is written as big-endian UTF-16 after its byte length, which write stores in a
        // single byte, so the text must stay under 128 of those bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }

    private void sms(String from, String text) {
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu(from, text)}).putExtra("format", "3gpp"));
    }

    @Test
    public void theSmsCodeLogsAPhoneUserInWhoThenPicksAGenderAndAName() {
        String phone = "09121234567";
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class,
                new Intent(app, VerifyActivity.class).putExtra("phone", phone)).setup().get();
        // Advancing the looper past the countdown makes the retry link appear; the code is
        // requested through this retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(131));
        assertEquals(View.VISIBLE, verify.txtRetry.getVisibility());
        verify.txtRetry.performClick();
        waitFor("the code to be sent", () -> server.users.byPhone(phone) != null);
        Users.User user = server.users.byPhone(phone);
        SpinRoutes.state(user).day = LocalDate.now().toString();

        sms("1234567", "استار: کد ورود شما " + user.verifyCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("another sender's code is not taken", "", verify.edtCode.getText().toString());
        sms("5550001", "استار: کد ورود شما " + user.verifyCode);
        // Only now, with the expected sender, does the code go through and the flow move on to the
        // gender screen.
        SelectSexActivity selectSex = next(SelectSexActivity.class);
        selectSex.linierFemale.performClick();
        selectSex.edtName.setText("Maryam");
        selectSex.btnVerify.performClick();
        next(HomeActivity.class);

        // assertSame: the stored token must resolve to the very user the code was sent to.
        assertSame(user, server.users.byToken(Prefs.getToken(app)));
        assertEquals(phone, Prefs.getPhone(app));
        assertEquals("Maryam", user.name);
        assertEquals("FEMALE", user.gender);
    }
}
