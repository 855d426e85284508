/*
 * Tests duel challenges between friends through both HTTP and Socket.IO. device opens a second
 * socket that joins another user's room and keeps the last payload of each named event, so a test
 * can check what the friend's app would receive. The first test sends a challenge from Home's
 * friend row and checks the offer that reaches the friend. The second has the friend post
 * challenges over HTTP and drives Home's challenge panel through deny, accept, the search card and
 * the started DuelGamePlayActivity. closeDevices disconnects every extra socket after each test.
 */
package ir.brivania.ui.activity;

import static ir.brivania.ui.fragment.FriendsListFragmentTest.befriend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.socket.client.IO;
import io.socket.client.Socket;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.model.Helper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.Users;

/** A friend challenged to a duel: from a friend row to the friend's app, and from the friend to the challenge panel. */
public class ChallengeTest extends ServerTest {
    /**
     * Holds every socket that device opens, so closeDevices can disconnect all of them even when a
     * test fails partway through.
     */
    private final List<Socket> devices = new ArrayList<>();

    /** The friend's app as far as Socket.IO goes: joined to the user's room, keeping the last payload of each event. */
    private Map<String, JSONObject> device(Users.User user, String... events) throws Exception {
        Map<String, JSONObject> got = new ConcurrentHashMap<>();
        IO.Options options = new IO.Options();
        // forceNew keeps this connection apart from the app's own socket to the same URL, so the
        // room gets a second client.
        options.forceNew = true;
        Socket socket = IO.socket(Helper.UrlSocket, options);
        // The join is sent on each connect event, so the socket rejoins the user's room after any
        // reconnect.
        socket.on(Socket.EVENT_CONNECT, args -> socket.emit("join", user.socketToken));
        // A later payload of the same event replaces the earlier one.
        for (String event : events) socket.on(event, args -> got.put(event, (JSONObject) args[0]));
        devices.add(socket.connect());
        // Events sent before the server counts this client in the room would not reach it, so the
        // test waits for that count first.
        waitFor("the friend's app", () -> server.sockets.clientsIn(user.socketToken) > 0);
        return got;
    }

    @After
    public void closeDevices() {
        for (Socket socket : devices) socket.disconnect();
    }

    @Test
    public void challengeFromAFriendRowReachesTheFriend() throws Exception {
        Users.User me = member("me");
        Users.User sara = server.users.createGuest();
        befriend(me, sara);
        HomeActivity home = home(me);
        RecyclerView friends = friends(home);
        // While the friend has no client in their room, the duel button in their row is disabled.
        assertFalse(friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_duel_game).isEnabled());

        waitFor("my socket", () -> server.sockets.clientsIn(me.socketToken) > 0);
        Map<String, JSONObject> saraGot = device(sara, "challenge.request");
        // The view holder is looked up again on each turn because the row may be rebound when the
        // friend comes online.
        waitFor("sara online", () -> friends.findViewHolderForAdapterPosition(0) != null
                && friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_duel_game).isEnabled());
        friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_duel_game).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView packs = dialog.findViewById(R.id.rec_pack);
        waitFor("the packages", () -> packs.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first package sends the challenge; the offer must carry this user's id and
        // that package's 50 essential coins.
        packs.findViewHolderForAdapterPosition(0).itemView.performClick();

        waitFor("the challenge", () -> saraGot.containsKey("challenge.request")
                && toast(home).equals("درخواست بازی برای دوستت ارسال شد"));
        JSONObject offer = saraGot.get("challenge.request");
        assertEquals(me.id, offer.getJSONObject("data_user").getInt("user_id"));
        assertEquals(50, offer.getJSONObject("package").getInt("essential_coin"));
        // The package dialog must close once the challenge has been sent.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aChallengeIsDeniedOrAcceptedAndTheDuelStarts() throws Exception {
        Users.User me = member("me");
        Users.User sara = server.users.createGuest();
        befriend(me, sara);
        HomeActivity home = home(me);
        waitFor("my socket", () -> server.sockets.clientsIn(me.socketToken) > 0);
        Map<String, JSONObject> saraGot = device(sara, "confirm.challenge.request", "start.game.challenge");
        View panel = home.findViewById(R.id.rel_challenge);

        // The friend's device sends the challenge as a POST, and Home's rel_challenge panel shows
        // it with the friend's nickname.
        call(sara, "challenge-request", "friend_id", me.id, "package_id", 1);
        waitFor("the challenge", () -> panel.getVisibility() == View.VISIBLE);
        assertEquals(sara.nickname, ((TextView) panel.findViewById(R.id.txt_name)).getText().toString());
        panel.findViewById(R.id.btn_deny).performClick();
        waitFor("the panel to close", () -> panel.getVisibility() == View.GONE);

        // A second request after the deny must open the panel again, so denying does not block
        // later challenges.
        call(sara, "challenge-request", "friend_id", me.id, "package_id", 1);
        waitFor("the second challenge", () -> panel.getVisibility() == View.VISIBLE);
        panel.findViewById(R.id.btn_accept).performClick();
        waitFor("the acceptance", () -> saraGot.containsKey("confirm.challenge.request"));
        // Accepting sends "confirm.challenge.request" to the friend and opens the search card with
        // this user's name on the right.
        waitFor("the search card", () -> home.searchUserDialog != null);
        Dialog search = ShadowDialog.getLatestDialog();
        assertEquals(me.nickname, ((TextView) search.findViewById(R.id.txt_name_right)).getText().toString());
        // The challenge_id comes from the friend's confirm event; confirming with it fills the
        // card's left side with the friend's nickname.
        String challengeId = saraGot.get("confirm.challenge.request").getJSONObject("package").getString("challenge_id");
        call(sara, "challenge-confirm-request", "friend_id", me.id, "challenge_id", challengeId);
        waitFor("the partner's card", () -> ((TextView) search.findViewById(R.id.txt_name_left)).getText().toString().equals(sara.nickname));

        Intent[] game = new Intent[1];
        // getNextStartedActivity returns null until the app starts an activity, so the lambda
        // stores the first intent it gets.
        waitFor("the duel", () -> (game[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(DuelGamePlayActivity.class.getName(), game[0].getComponent().getClassName());
        // The duel screen gets the game_key the server sent the friend in "start.game.challenge",
        // and the friend's id as userId.
        assertEquals(saraGot.get("start.game.challenge").getString("game_key"), game[0].getStringExtra("gameKey"));
        assertEquals(sara.id, game[0].getIntExtra("userId", 0));
        assertEquals(950, me.silver);
    }
}
