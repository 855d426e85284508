package ir.brivania.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.ui.activity.HomeActivity;

import org.junit.Test;

import stubs.server.FriendRoutes;
import stubs.server.Users;

public class FriendsListFragmentTest extends ServerTest {

    /** The text of a view in the row at the position of a list. */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static void click(RecyclerView list, int position, int id) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    static void befriend(Users.User a, Users.User b) {
        FriendRoutes.friends(a).add(b.id);
        FriendRoutes.friends(b).add(a.id);
    }

    @Test
    public void listsFriendsWithUnreadCountsAndAnswersRequests() throws Exception {
        Users.User me = member("me");
        Users.User sara = server.users.createGuest(), ali = server.users.createGuest(), reza = server.users.createGuest();
        befriend(me, sara);
        post(sara, "duel-friend-private-chat-send", "friend_id", me.id, "text", "hi");
        post(sara, "duel-friend-private-chat-send", "friend_id", me.id, "text", "there?");
        post(ali, "duel-request-friend-game", "user_id", me.id);
        post(reza, "duel-request-friend-game", "user_id", me.id);

        HomeActivity home = home(me);
        home.findViewById(R.id.menu_open_friend).performClick();
        RecyclerView friends = home.findViewById(R.id.rec_request);
        waitFor("the friend list", () -> friends.findViewHolderForAdapterPosition(0) != null);
        assertEquals(sara.nickname, text(friends, 0, R.id.txt_name));
        assertEquals("2", text(friends, 0, R.id.txt_counter));
        assertEquals("2", ((TextView) home.findViewById(R.id.txt_counter_msg)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.txt_request_friend)).getText().toString().startsWith("2 "));

        home.findViewById(R.id.rel_request_friend).performClick();
        RecyclerView requests = home.findViewById(R.id.rec_request_friend);
        waitFor("the requests", () -> requests.getAdapter().getItemCount() == 2
                && requests.findViewHolderForAdapterPosition(0) != null);
        assertEquals(ali.nickname, text(requests, 0, R.id.txt_name));
        click(requests, 0, R.id.btn_accept);
        waitFor("the accept", () -> FriendRoutes.friends(me).contains(ali.id));
        waitFor("the toast", () -> toast(home).equals("به لیست دوستان اضافه شد"));
        click(requests, 0, R.id.btn_deny);
        waitFor("the friend list again", () -> friends.getAdapter().getItemCount() == 2
                && home.findViewById(R.id.rel_friend_list).getVisibility() == View.VISIBLE);
        assertFalse(FriendRoutes.friends(me).contains(reza.id));
        assertEquals(View.GONE, home.findViewById(R.id.rel_request_friend).getVisibility());
    }
}
