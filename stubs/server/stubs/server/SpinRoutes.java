// Stand-in game server: the daily spin wheel; the server picks the winning slice and pays it out.
package stubs.server;

import static stubs.server.GameServer.V1;
import static stubs.server.GameServer.WS;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;

public class SpinRoutes {
    /** id, count, coin type. */
    static final Object[][] WHEEL = {
            {1, 50, "silver"}, {2, 1, "gold"}, {3, 100, "silver"}, {4, 2, "gold"},
            {5, 200, "silver"}, {6, 3, "gold"}, {7, 500, "silver"}, {8, 5, "gold"}};

    /** One user's wheel: the day of the last daily spin, the slice waiting to be claimed. */
    public static class State {
        public String day = "";
        public int pending;
        public boolean pendingIsAds;
        public int lastWon;
        public int adsLeft;
    }

    public static State state(Users.User user) {
        return (State) user.data.computeIfAbsent("spin", key -> new State());
    }

    /** True while today's free spin is still to be taken. */
    public static boolean spinDue(Users.User user) {
        return !state(user).day.equals(LocalDate.now().toString());
    }

    static void register(GameServer s) {
        s.get(WS + "get-spin", req -> {
            Users.User user = req.user();
            if (!spinDue(user)) throw new Fail(402, "گردونه امروز چرخانده شده است");
            return Res.ok("msg", wheel(s, state(user), false));
        });

        s.post(V1 + "spin-result", req -> {
            Users.User user = req.user();
            State state = state(user);
            int id = req.num("spin_id");
            if (state.pending == 0 && !spinDue(user) && id == state.lastWon) return Res.ok("msg", "ok");
            claim(user, state, id, false);
            state.day = LocalDate.now().toString();
            state.adsLeft = 1;
            return Res.ok("msg", "ok");
        });

        // A second spin after a watched ad, once a day after the free one.
        s.get(V1 + "spin-ads", req -> {
            Users.User user = req.user();
            State state = state(user);
            if (spinDue(user) || state.adsLeft == 0) throw new Fail(402, "چرخش دوباره امروز ممکن نیست");
            state.adsLeft = 0;
            return Res.ok("msg", wheel(s, state, true));
        });

        s.post(V1 + "spin-ads-result", req -> {
            Users.User user = req.user();
            State state = state(user);
            int id = req.num("spin_id");
            if (state.pending == 0 && id == state.lastWon) return Res.ok("msg", "ok");
            claim(user, state, id, true);
            return Res.ok("msg", "ok");
        });
    }

    private static JSONObject wheel(GameServer s, State state, boolean ads) throws Exception {
        JSONArray list = new JSONArray();
        for (Object[] slice : WHEEL) {
            String type = (String) slice[2];
            list.put(GameServer.json("id", slice[0], "name", slice[1] + (type.equals("silver") ? " نقره" : " طلا"),
                    "count", slice[1], "coin_type", type));
        }
        int win = s.random.nextInt(WHEEL.length);
        state.pending = (Integer) WHEEL[win][0];
        state.pendingIsAds = ads;
        return GameServer.json("spin_list", list, "win_spin", win + 1);
    }

    private static void claim(Users.User user, State state, int id, boolean ads) {
        if (state.pending == 0 || state.pendingIsAds != ads || state.pending != id) {
            throw new Fail(402, "نتیجه گردونه معتبر نیست");
        }
        for (Object[] slice : WHEEL) {
            if ((Integer) slice[0] == id) user.add((String) slice[2], (Integer) slice[1]);
        }
        state.pending = 0;
        state.lastWon = id;
    }
}
