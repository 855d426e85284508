/*
 * Tests Home's friends drawer against the server: friend rows with unread counts, incoming
 * requests answered by accept and deny, the add-friend dialog's search, invite and request, and a
 * friend's profile reached from a private chat. State is arranged through FriendRoutes and server
 * calls made as other users before Home opens, and each step waits on the UI or the server. text,
 * click, fragment and befriend are static so the chat tests reuse them.
 */
package ir.brivania.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.ui.activity.HomeActivity;
import ir.brivania.ui.activity.ProfileActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.FriendRoutes;
import stubs.server.Users;

public class FriendsListFragmentTest extends ServerTest {

    /** The text of a view in the row at the position of a list. */
    static String text(RecyclerView list, int position, int id) {
        // The row must already be bound, since findViewHolderForAdapterPosition returns null for
        // rows not laid out and this line then throws; callers wait for the row first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static void click(RecyclerView list, int position, int id) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /** The view of Home's drawer fragment of the tag, null until it is there. */
    static View fragment(HomeActivity home, String tag) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment can be registered before its view exists, so this may also return null while
        // the fragment is present.
        return fragment == null ? null : fragment.getView();
    }

    /**
     * Friendship is stored per user, so both lists are written; writing one side alone would leave
     * the relation one-way.
     */
    public static void befriend(Users.User a, Users.User b) {
        FriendRoutes.friends(a).add(b.id);
        FriendRoutes.friends(b).add(a.id);
    }

    @Test
    public void listsFriendsWithUnreadCountsAndAnswersRequests() throws Exception {
        Users.User me = member("me");
        Users.User sara = server.users.createGuest(), ali = server.users.createGuest(), reza = server.users.createGuest();
        befriend(me, sara);
        // Two messages from sara give her row an unread count of 2, and the two game requests from
        // ali and reza make the banner's count 2.
        call(sara, "duel-friend-private-chat-send", "friend_id", me.id, "text", "hi");
        call(sara, "duel-friend-private-chat-send", "friend_id", me.id, "text", "there?");
        call(ali, "duel-request-friend-game", "user_id", me.id);
        call(reza, "duel-request-friend-game", "user_id", me.id);

        HomeActivity home = home(me);
        RecyclerView friends = friends(home);
        assertEquals(sara.nickname, text(friends, 0, R.id.txt_name));
        assertEquals("2", text(friends, 0, R.id.txt_counter));
        assertEquals("2", ((TextView) home.findViewById(R.id.txt_counter_msg)).getText().toString());
        // The banner text starts with the request count followed by a space.
        assertTrue(((TextView) home.findViewById(R.id.txt_request_friend)).getText().toString().startsWith("2 "));

        home.findViewById(R.id.rel_request_friend).performClick();
        RecyclerView requests = home.findViewById(R.id.rec_request_friend);
        waitFor("the requests", () -> requests.getAdapter().getItemCount() == 2
                && requests.findViewHolderForAdapterPosition(0) != null);
        assertEquals(ali.nickname, text(requests, 0, R.id.txt_name));
        // Row 0 is ali's request, sent first; accepting it must add him to the server's friend
        // list.
        click(requests, 0, R.id.btn_accept);
        waitFor("the accept", () -> FriendRoutes.friends(me).contains(ali.id));
        // After the accept one request is left, reza's, which is denied next.
        waitFor("the toast", () -> toast(home).equals("به لیست دوستان اضافه شد")
                && requests.getAdapter().getItemCount() == 1 && requests.findViewHolderForAdapterPosition(0) != null);
        click(requests, 0, R.id.btn_deny);
        // With no requests left the drawer returns to the friend list, now sara and ali, and the
        // request panel is hidden; reza must not have become a friend.
        waitFor("the friend list again", () -> friends.getAdapter().getItemCount() == 2
                && home.findViewById(R.id.rel_friend_list).getVisibility() == View.VISIBLE);
        assertFalse(FriendRoutes.friends(me).contains(reza.id));
        assertEquals(View.GONE, home.findViewById(R.id.rel_request_friend).getVisibility());
    }

    @Test
    public void addFriendFindsAUserByNameOrOffersAnInvite() throws Exception {
        Users.User me = member("me");
        Users.User sara = server.users.createGuest();
        HomeActivity home = home(me);
        home.findViewById(R.id.menu_open_friend).performClick();
        home.findViewById(R.id.btn_add_friend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_username);
        TextView error = dialog.findViewById(R.id.txt_error);

        name.setText("a");
        dialog.findViewById(R.id.btn_search).performClick();
        // A one-letter name is rejected inside the dialog, so the error is asserted at once
        // without waiting.
        assertEquals("لطفا نام کاربری معتبر وارد کنید", error.getText().toString());

        name.setText("nobody");
        dialog.findViewById(R.id.btn_search).performClick();
        waitFor("the invite", () -> dialog.findViewById(R.id.rel_not_find).getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.btn_invite).performClick();
        // The invite starts a chooser; the share intent sits inside it under EXTRA_INTENT, and its
        // text must carry the inviter's nickname.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(me.nickname));

        name.setText(sara.nickname);
        dialog.findViewById(R.id.btn_search).performClick();
        waitFor("the card", () -> dialog.findViewById(R.id.rel_friend).getVisibility() == View.VISIBLE);
        assertEquals(sara.nickname, ((TextView) dialog.findViewById(R.id.txt_name)).getText().toString());
        dialog.findViewById(R.id.btn_request).performClick();
        // The request's success is shown in the error field, which also carries success messages.
        waitFor("the request", () -> error.getText().toString().contains("ارسال شد"));
        // closed while the card still fades out
        dialog.findViewById(R.id.img_close).performClick();
        // The card's fade must still run down to zero alpha after the dialog is closed.
        waitFor("the card's fade", () -> dialog.findViewById(R.id.rel_friend).getAlpha() == 0);
        JSONObject request = call(sara, "duel-friend-request-list").getJSONObject("data").getJSONArray("data").getJSONObject(0);
        // The first request in sara's list must come from me.
        assertEquals(me.id, request.getInt("friend_id"));
    }

    @Test
    public void addFriendClosedDuringASearchIgnoresTheLateReply() throws Exception {
        HomeActivity home = home(member("me"));
        home.findViewById(R.id.menu_open_friend).performClick();
        home.findViewById(R.id.btn_add_friend).performClick();
        Dialog closed = ShadowDialog.getLatestDialog();
        ((EditText) closed.findViewById(R.id.edt_username)).setText("nobody");
        closed.findViewById(R.id.btn_search).performClick();
        // Closed while the search is still in flight, so its not-found reply arrives later.
        closed.findViewById(R.id.img_close).performClick();

        // the 404 of the closed dialog's search arrives while a new dialog searches again
        home.findViewById(R.id.btn_add_friend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_username)).setText("nobody");
        dialog.findViewById(R.id.btn_search).performClick();
        waitFor("the invite", () -> dialog.findViewById(R.id.rel_not_find).getVisibility() == View.VISIBLE);
        // The late reply must leave the closed dialog hidden while the new dialog shows the
        // invite.
        assertFalse(closed.isShowing());
    }

    @Test
    public void profileOfAFriendUnfriendsAndAsksAgain() throws Exception {
        Users.User me = member("me");
        Users.User sara = server.users.createGuest();
        befriend(me, sara);
        HomeActivity home = home(me);
        RecyclerView friends = friends(home);
        click(friends, 0, R.id.btn_chat);
        waitFor("the chat", () -> fragment(home, "PrivateChatFragment") != null);
        // The avatar in the private chat opens the friend's profile.
        fragment(home, "PrivateChatFragment").findViewById(R.id.img_ch).performClick();

        ProfileActivity profile = next(ProfileActivity.class);
        TextView button = profile.findViewById(R.id.txt_request_friend);
        // For an existing friend the profile's button offers to end the friendship.
        waitFor("the profile", () -> button.getText().toString().equals("لغو دوستی"));
        assertEquals(sara.nickname, ((TextView) profile.findViewById(R.id.txt_name)).getText().toString());
        profile.findViewById(R.id.btn_request).performClick();
        waitFor("the unfriend", () -> button.getText().toString().equals("درخواست دوستی"));
        assertFalse(FriendRoutes.friends(sara).contains(me.id));
        // Once unfriended, the game request button is hidden.
        assertEquals(View.GONE, profile.findViewById(R.id.btn_request_game).getVisibility());
        profile.findViewById(R.id.btn_request).performClick();
        // The second tap sends a friend request and disables the button against repeats; sara must
        // then hold exactly one request.
        waitFor("the request", () -> !profile.findViewById(R.id.btn_request).isEnabled());
        assertEquals(1, call(sara, "duel-friend-request-list").getJSONObject("data").getJSONArray("data").length());
    }
}
