// Stand-in game server: the user's status (balances and tile flags) and profile info.
package stubs.server;

import static stubs.server.GameServer.WS;

import java.util.Collection;

public class AccountRoutes {

    static void register(GameServer s) {
        s.get(WS + "get-status", req -> Res.ok("msg", status(s, req.user())));

        s.get(WS + "get-info", req -> {
            Users.User user = req.user();
            Object friends = user.data.get("friends");
            return Res.ok("data", GameServer.json(
                    "name", user.name, "family_name", user.familyName, "date_birth", user.dateBirth,
                    "city", user.city, "nickname", user.nickname, "gender", user.gender,
                    "count_friend", friends instanceof Collection ? ((Collection<?>) friends).size() : 0,
                    "score_earth", user.scoreEarth, "score_galaxy", user.scoreGalaxy,
                    "score_duel", user.scoreDuel, "score_golden_time", user.scoreGoldenTime,
                    "character", user.characterUrl()));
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

    /** The "msg" object of getStatus. */
    public static org.json.JSONObject status(GameServer s, Users.User user) {
        return GameServer.json(
                "repository_gold", String.valueOf(user.gold), "repository_silver", String.valueOf(user.silver),
                "repository_gem", String.valueOf(user.gem), "repository_star", String.valueOf(user.star),
                "max_repasetory_silver", String.valueOf(user.maxSilver), "repository_cash", user.cash,
                "gender", user.gender, "nickname", user.nickname,
                "character", user.characterUrl(), "character_head", user.characterHeadUrl(),
                "flag_celebration", false, "user_id", user.id, "level", "1",
                "flag_galaxy", s.flagGalaxy, "money_night", s.flagMoneyNight, "money_night2", s.flagMoneyNight,
                "flag_duel", s.flagDuel, "box_flag", s.flagBox, "shake_flag", s.flagShake,
                "game_spin", SpinRoutes.spinDue(user) ? 1 : 0, "socket_token", user.socketToken);
    }
}
