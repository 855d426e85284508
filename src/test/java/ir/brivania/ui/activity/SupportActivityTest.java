/*
 * Sends a support message from Home's support entry and checks what reaches the server: a chosen
 * topic with text is posted and answered with a dialog, while empty text is refused with a toast
 * and nothing is sent. The support helper picks the topic by spinner index, types the text and
 * taps next.
 */
package ir.brivania.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import ir.brivania.R;
import ir.brivania.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubs.server.NotifyRoutes;
import stubs.server.Users;

public class SupportActivityTest extends ServerTest {

    private SupportActivity support(Users.User me, int topic, String text) throws Exception {
        home(me).findViewById(R.id.rel_sup).performClick();
        SupportActivity support = next(SupportActivity.class);
        ((Spinner) support.findViewById(R.id.spin_category)).setSelection(topic);
        // The spinner reports its selection through the main looper; idling it first lets the
        // chosen topic register before the text is submitted.
        shadowOf(support.getMainLooper()).idle();
        ((EditText) support.findViewById(R.id.edt_description)).setText(text);
        support.findViewById(R.id.btn_next).performClick();
        return support;
    }

    @Test
    public void theTopicAndTextAreSent() throws Exception {
        Users.User me = guest();
        SupportActivity support = support(me, 2, "کهکشان باز نمی شود");

        List<NotifyRoutes.Support> sent = NotifyRoutes.supports(me);
        waitFor("the message", () -> !sent.isEmpty());
        // Topic index 2 arrives on the server as its title, not as the index.
        assertEquals("کهکشان", sent.get(0).title);
        assertEquals("کهکشان باز نمی شود", sent.get(0).body);
        waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The confirmation dialog's message must mention the notifications section.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("اعلانات"));
    }

    @Test
    public void anEmptyTextIsNotSent() throws Exception {
        Users.User me = guest();
        SupportActivity support = support(me, 1, "");

        assertEquals("لطفا متن مورد نظر را وارد کنید", toast(support));
        shadowOf(support.getMainLooper()).idle();
        // Idling and a short sleep give any request time to arrive, so an empty list means none
        // was made rather than none yet.
        Thread.sleep(300);
        assertTrue(NotifyRoutes.supports(me).isEmpty());
    }
}
