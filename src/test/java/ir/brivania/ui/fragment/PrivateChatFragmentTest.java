/*
 * Opens a private chat from the friend list and checks that loading it marks sara's two messages
 * seen, that an empty send is refused, that a sent message shows at once and is stored on the
 * server, and that a pushed message is counted once even after Home pauses and resumes.
 */
package ir.brivania.ui.fragment;

import static ir.brivania.ui.fragment.FriendsListFragmentTest.befriend;
import static ir.brivania.ui.fragment.FriendsListFragmentTest.fragment;
import static ir.brivania.ui.fragment.FriendsListFragmentTest.click;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.ui.activity.HomeActivity;

import org.json.JSONArray;
import org.junit.Test;

import stubs.server.Users;

public class PrivateChatFragmentTest extends ServerTest {

    @Test
    public void chatLoadsMarksSeenSendsAndReceives() throws Exception {
        Users.User me = member("me");
        Users.User sara = server.users.createGuest();
        befriend(me, sara);
        call(sara, "duel-friend-private-chat-send", "friend_id", me.id, "text", "hi");
        call(sara, "duel-friend-private-chat-send", "friend_id", me.id, "text", "there?");
        HomeActivity home = home(me);
        RecyclerView friends = friends(home);
        click(friends, 0, R.id.btn_chat);
        waitFor("the chat", () -> fragment(home, "PrivateChatFragment") != null);
        View chat = fragment(home, "PrivateChatFragment");
        RecyclerView messages = chat.findViewById(R.id.rec_chat);
        waitFor("the messages", () -> messages.getAdapter().getItemCount() == 2);
        waitFor("the seen", () -> call(me, "duel-friend-list").optJSONObject("data").optJSONArray("data")
                .optJSONObject(0).optInt("unread_message") == 0);
        // With both messages seen, Home's message counter is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.rel_counter_msg).getVisibility());

        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("لطفا پیام خود را وارد کنید ", toast(home));
        ((EditText) chat.findViewById(R.id.edt_message)).setText("salam");
        chat.findViewById(R.id.btn_send).performClick();
        // The sent message is added to the list at once, without waiting for the server.
        assertEquals(3, messages.getAdapter().getItemCount());
        waitFor("the sent message", () -> {
            JSONArray rows = call(sara, "duel-friend-private-chat", "friend_id", me.id).optJSONObject("data").optJSONArray("data");
            // The server lists newest first, so row 0 must be salam, the third message.
            return rows.length() == 3 && rows.optJSONObject(0).optString("text").equals("salam");
        });

        // The socket is joined before the pause and resume, so the push below goes to a connected
        // client.
        waitFor("the socket", () -> server.sockets.clientsIn(me.socketToken) > 0);
        // Home comes back to the front once more: a message still counts once
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        call(sara, "duel-friend-private-chat-send", "friend_id", me.id, "text", "how are you");
        waitFor("the new message", () -> messages.getAdapter().getItemCount() == 4);
        // The single new message must read as 1 on the counter, not 2.
        assertEquals("1", ((TextView) home.findViewById(R.id.txt_counter_msg)).getText().toString());
    }
}
