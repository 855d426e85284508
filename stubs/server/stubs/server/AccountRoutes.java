// Stand-in game server: the user's status (balances and tile flags), profile info, characters and logout.
package stubs.server;

import static stubs.server.GameServer.V1;
import static stubs.server.GameServer.WS;

import org.json.JSONArray;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AccountRoutes {

    /** id, price, coin type; the first is every player's own. */
    static final Object[][] CHARACTERS = {
            {1, 0, "silver"}, {2, 300, "silver"}, {3, 800, "silver"}, {4, 5, "gold"}, {5, 20, "gold"}};

    /** The characters the user has bought (the first and the chosen one count as owned too). */
    @SuppressWarnings("unchecked")
    public static Set<Integer> owned(Users.User user) {
        return (Set<Integer>) user.data.computeIfAbsent("characters", key -> ConcurrentHashMap.newKeySet());
    }

    static void register(GameServer s) {
        s.get(WS + "get-status", req -> Res.ok("msg", status(s, req.user())));

        s.get(WS + "get-info", req -> {
            Users.User user = req.user();
            Object friends = user.data.get("friends");
            return Res.ok("data", GameServer.json(
                    "name", orNull(user.name), "family_name", orNull(user.familyName),
                    "date_birth", orNull(user.dateBirth), "city", orNull(user.city), "nickname", user.nickname, "gender", user.gender,
                    "count_friend", friends instanceof Collection ? ((Collection<?>) friends).size() : 0,
                    "score_earth", user.scoreEarth, "score_galaxy", user.scoreGalaxy,
                    "score_duel", user.scoreDuel, "score_golden_time", user.scoreGoldenTime,
                    "character", user.characterUrl()));
        });

        s.get(V1 + "character-list", req -> {
            Users.User user = req.user();
            JSONArray list = new JSONArray();
            for (Object[] c : CHARACTERS) {
                int id = (Integer) c[0];
                boolean own = id == 1 || id == user.character || owned(user).contains(id);
                // A character the user owns is listed at price 0. The others show their price from
                // CHARACTERS.
                list.put(GameServer.json("id", id, "name", "کاراکتر " + id, "coin", own ? 0 : c[1],
                        "image", GameServer.BASE + "img/character_" + id + ".png", "coin_type", c[2],
                        "selected", id == user.character));
            }
            return Res.ok("data", GameServer.json("character_list", list));
        });

        // Choosing a character not owned yet buys it.
        s.post(V1 + "select-character", req -> {
            Users.User user = req.user();
            int id = req.num("character_id");
            for (Object[] c : CHARACTERS) {
                if ((Integer) c[0] != id) continue;
                if (id != 1 && id != user.character && !owned(user).contains(id)) user.spend((String) c[2], (Integer) c[1]);
                owned(user).add(id);
                user.character = id;
                return Res.ok("msg", "ok");
            }
            throw new Fail(400, "کاراکتر یافت نشد");
        });

        // Logging out ends the session of this token.
        s.post(WS + "set-un-sub", req -> {
            req.user();
            s.users.expire(req.token);
            return Res.ok("msg", "ok");
        });

        s.post(WS + "update-info", req -> {
            Users.User user = req.user();
            user.name = req.str("name");
            user.city = req.str("city");
            user.familyName = req.str("family_name");
            user.dateBirth = req.str("date_birth");
            return Res.ok("msg", "ok");
        });
    }

    /** What the user has not filled in yet goes out as a JSON null. */
    private static String orNull(String value) {
        return value.isEmpty() || value.equals("null") ? null : value;
    }

    /** The "msg" object of getStatus. */
    public static org.json.JSONObject status(GameServer s, Users.User user) {
        // flag_celebration always goes out as false here, and money_night2 repeats the money_night
        // flag.
        return GameServer.json(
                "repository_gold", String.valueOf(user.gold), "repository_silver", String.valueOf(user.silver),
                "repository_gem", String.valueOf(user.gem), "repository_star", String.valueOf(user.star),
                "max_repasetory_silver", String.valueOf(user.maxSilver), "repository_cash", user.cash,
                "gender", user.gender, "nickname", user.nickname,
                "character", user.characterUrl(), "character_head", user.characterHeadUrl(),
                "flag_celebration", false, "user_id", user.id,
                "level", String.valueOf(RankingRoutes.level(RankingRoutes.score(user))),
                "flag_galaxy", s.flagGalaxy, "money_night", s.flagMoneyNight, "money_night2", s.flagMoneyNight,
                "flag_duel", s.flagDuel, "box_flag", s.flagBox, "shake_flag", s.flagShake,
                "game_spin", SpinRoutes.spinDue(user) ? 1 : 0, "socket_token", user.socketToken);
    }
}
