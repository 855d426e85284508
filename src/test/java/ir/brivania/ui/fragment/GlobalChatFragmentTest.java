/*
 * Runs the global chat tab end to end: history from the server, sending with an empty-text guard,
 * a message pushed over the socket, and reporting a message through its row menu. The final server
 * call reports the same message again and must be refused, which proves the app's report reached
 * the server for that message.
 */
package ir.brivania.ui.fragment;

import static ir.brivania.ui.fragment.FriendsListFragmentTest.fragment;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.ui.activity.HomeActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.Users;

public class GlobalChatFragmentTest extends ServerTest {

    @Test
    public void globalChatLoadsSendsReceivesAndReports() throws Exception {
        Users.User me = member("me");
        Users.User sara = server.users.createGuest();
        call(sara, "duel-global-chat-send", "text", "hello all");
        HomeActivity home = home(me);
        home.findViewById(R.id.menu_open_friend).performClick();
        home.findViewById(R.id.rel_tab_global_chat).performClick();
        waitFor("the chat", () -> fragment(home, "GlobalChatFragment") != null);
        View chat = fragment(home, "GlobalChatFragment");
        RecyclerView messages = chat.findViewById(R.id.rec_chat);
        // sara's message, posted before Home opened, must be in the loaded history.
        waitFor("the history", () -> messages.findViewHolderForAdapterPosition(0) != null);

        chat.findViewById(R.id.btn_send).performClick();
        // An empty message is refused with a toast.
        assertEquals("لطفا پیام خود را وارد کنید ", toast(home));
        ((EditText) chat.findViewById(R.id.edt_message)).setText("salam");
        chat.findViewById(R.id.btn_send).performClick();
        waitFor("the sent message", () -> {
            JSONArray rows = call(sara, "duel-global-chat").optJSONObject("data").optJSONArray("data");
            // The server lists newest first, so the new row at index 0 must be from me, making two
            // rows with sara's.
            return rows.length() == 2 && rows.optJSONObject(0).optInt("user_id") == me.id;
        });

        // The socket must be joined before sara posts, or the push would be missed and the count
        // would never reach 3.
        waitFor("the socket", () -> server.sockets.clientsIn(me.socketToken) > 0);
        call(sara, "duel-global-chat-send", "text", "who is here?");
        waitFor("the new message", () -> messages.getAdapter().getItemCount() == 3);

        // Position 2 holds the oldest of the three, sara's first message; scrolling brings it into
        // view so its holder is bound.
        messages.scrollToPosition(2);
        waitFor("the first message", () -> messages.findViewHolderForAdapterPosition(2) != null);
        messages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_setting).performClick();
        waitFor("the menu", () -> chat.findViewById(R.id.rel_setting).getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.btn_report_friend).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the thanks", () -> toast(home).equals(" ممنون از گزارش شما:) "));
        // Server row 2 is that same oldest message; reporting it again must return the
        // already-reported message.
        assertEquals("این پیام را قبلا گزارش کرده ای", call(me, "duel-global-chat-report", "chat_id",
                call(me, "duel-global-chat").getJSONObject("data").getJSONArray("data").getJSONObject(2).getString("_id")).getString("msg"));
    }
}
