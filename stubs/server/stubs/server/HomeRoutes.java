// Stand-in game server: Home's gift coin, push token upload and festival quiz.
package stubs.server;

import static stubs.server.GameServer.V1;
import static stubs.server.GameServer.WS;

import org.json.JSONArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeRoutes {
    /** The gift coin: its silver, and the wait between two. */
    public static final int COIN_AWARD = 150;
    public static final long COIN_WAIT_MS = 90 * 60 * 1000L;
    /** A right festival answer's silver. */
    public static final int FESTIVAL_AWARD = 100;

    /** One festival question; its answer is one of the replies. */
    public static class Festival {
        public int id;
        public String name = "جشنواره", problem = "", answer = "", endDate = "", image = "null";
        public String[] replies = new String[4];
        public long endsAt;
    }

    /** One user's Home state. */
    public static class State {
        /** When the next gift coin may be taken (ms since the epoch). */
        public long nextCoinAt;
        /** Festival ids answered, with the answer given. */
        public final Map<Integer, String> festivalAnswers = new HashMap<>();
        /** Push tokens received: the token and what was sent with it. */
        public final List<String> fcmUploads = new ArrayList<>();
    }

    public static State state(Users.User user) {
        return (State) user.data.computeIfAbsent("home", key -> new State());
    }

    /** The running festivals (test code adds to them). */
    public final List<Festival> festivals = new ArrayList<>();

    /** A festival ending after the given minutes, with the first reply right. */
    public Festival addFestival(String problem, int minutes, String... replies) {
        Festival f = new Festival();
        f.id = festivals.size() + 1;
        f.problem = problem;
        f.replies = replies;
        f.answer = replies[0];
        f.endsAt = System.currentTimeMillis() + minutes * 60000L;
        f.endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(f.endsAt));
        festivals.add(f);
        return f;
    }

    static HomeRoutes register(GameServer s) {
        HomeRoutes home = new HomeRoutes();

        s.get(WS + "get-coin-timer", req -> Res.ok("ttl", coinTtl(state(req.user()))));

        s.post(WS + "get-coin-award", req -> {
            Users.User user = req.user();
            State state = state(user);
            if (coinTtl(state) > 0) throw new Fail(402, "هنوز زمان سکه هدیه نرسیده است");
            user.add("silver", COIN_AWARD);
            state.nextCoinAt = System.currentTimeMillis() + COIN_WAIT_MS;
            return Res.ok("msg", "ok");
        });

        s.post(WS + "set-fcm-token", req -> {
            Users.User user = req.user();
            user.fcmToken = req.need("fcm_token");
            state(user).fcmUploads.add(user.fcmToken);
            return Res.ok("msg", "ok");
        });

        // The install id is the device's: the token goes to whoever owns that device.
        s.post(WS + "set-fcm-install", req -> {
            String installId = req.need("install_id");
            for (Users.User user : s.users.all()) {
                if (installId.equals(user.uniqueId)) {
                    user.fcmToken = req.need("fcm_token");
                    state(user).fcmUploads.add(user.fcmToken);
                }
            }
            return Res.ok("msg", "ok");
        });

        s.get(V1 + "festival-list", req -> {
            State state = state(req.user());
            JSONArray data = new JSONArray();
            for (Festival f : home.festivals) {
                if (f.endsAt < System.currentTimeMillis()) continue;
                data.put(GameServer.json("id", f.id, "name", f.name, "type", "question", "url", "",
                        "problem", f.problem, "image", f.image, "answer", f.answer,
                        "reply1", f.replies[0], "reply2", f.replies[1], "reply3", f.replies[2], "reply4", f.replies[3],
                        "end_date", f.endDate, "seen", state.festivalAnswers.containsKey(f.id) ? 1 : 0));
            }
            return Res.ok("data", data);
        });

        // One answer a festival; a right one pays its silver.
        s.post(V1 + "festival-question", req -> {
            Users.User user = req.user();
            State state = state(user);
            Festival festival = null;
            for (Festival f : home.festivals) if (String.valueOf(f.id).equals(req.str("festival_id"))) festival = f;
            if (festival == null || festival.endsAt < System.currentTimeMillis()) throw new Fail(404, "جشنواره یافت نشد");
            if (state.festivalAnswers.containsKey(festival.id)) throw new Fail(404, "به این سوال پاسخ داده اید");
            String answer = req.need("answer");
            state.festivalAnswers.put(festival.id, answer);
            if (answer.equals(festival.answer)) user.add("silver", FESTIVAL_AWARD);
            return Res.ok("msg", "ok");
        });
        return home;
    }

    static long coinTtl(State state) {
        long ms = state.nextCoinAt - System.currentTimeMillis();
        return ms <= 0 ? 0 : (ms + 999) / 1000;
    }
}
