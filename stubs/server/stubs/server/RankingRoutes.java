// Stand-in game server: the overall ranking and the weekly league (its top three win silver coins when it ends).
package stubs.server;

import static stubs.server.GameServer.V1;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

public class RankingRoutes {
    static final int TOP = 20;
    static final int[] AWARDS = {500, 300, 100};

    /** The running league: its end, the users' scores when it began, and the last league's winners. */
    public static class League {
        public int number = 1;
        public LocalDateTime finish = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.FRIDAY)).atTime(23, 59, 59);
        public final Map<Integer, Integer> startScores = new HashMap<>();
        public final JSONObject lastWinners = GameServer.json("title", "لیگ قبلی",
                "winner1", winner(null, 0), "winner2", winner(null, 0), "winner3", winner(null, 0));
    }

    public static int score(Users.User user) {
        return user.scoreEarth + user.scoreGalaxy + user.scoreDuel + user.scoreGoldenTime;
    }

    /** One level for every thousand points. */
    static int level(int score) {
        return 1 + score / 1000;
    }

    static void register(GameServer s) {
        League league = new League();

        s.get(V1 + "all-ranking", req -> Res.ok("data", ranking(s, req.user(), RankingRoutes::score)));

        s.get(V1 + "league-ranking", req -> {
            Users.User me = req.user();
            if (LocalDateTime.now().isAfter(league.finish)) close(s, league);
            ToIntFunction<Users.User> points = user -> score(user) - league.startScores.getOrDefault(user.id, 0);
            JSONObject data = ranking(s, me, points);
            data.put("last_league", league.lastWinners);
            data.put("this_league", GameServer.json("title", "لیگ " + league.number, "award_1", AWARDS[0],
                    "award_2", AWARDS[1], "award_3", AWARDS[2],
                    "finish", league.finish.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
            return Res.ok("data", data);
        });
    }

    /** top_rank (best first) and you_position ({} when the user is in the top list). */
    private static JSONObject ranking(GameServer s, Users.User me, ToIntFunction<Users.User> points) throws Exception {
        List<Users.User> users = sorted(s, points);
        JSONArray top = new JSONArray();
        JSONObject you = new JSONObject();
        for (int i = 0; i < users.size(); i++) {
            Users.User user = users.get(i);
            int score = points.applyAsInt(user);
            if (i < TOP) {
                top.put(GameServer.json("nickname", user.nickname, "score", score, "level", level(score(user)),
                        "this_user", user == me ? 1 : 0));
            } else if (user == me) {
                you = GameServer.json("position", i + 1, "nickname", user.nickname, "score", score, "level", level(score(user)));
            }
        }
        return GameServer.json("top_rank", top, "you_position", you);
    }

    private static List<Users.User> sorted(GameServer s, ToIntFunction<Users.User> points) {
        List<Users.User> users = new ArrayList<>(s.users.all());
        users.sort(Comparator.comparingInt(points).reversed().thenComparingInt(user -> user.id));
        return users;
    }

    /** Pays the top three, keeps them as the last league's winners and starts the next week's league. */
    private static void close(GameServer s, League league) throws Exception {
        ToIntFunction<Users.User> points = user -> score(user) - league.startScores.getOrDefault(user.id, 0);
        List<Users.User> users = sorted(s, points);
        league.lastWinners.put("title", "لیگ " + league.number);
        for (int i = 0; i < 3; i++) {
            Users.User user = i < users.size() ? users.get(i) : null;
            if (user != null) user.add("silver", AWARDS[i]);
            league.lastWinners.put("winner" + (i + 1), winner(user, user == null ? 0 : AWARDS[i]));
        }
        league.number++;
        league.finish = league.finish.plusWeeks(1);
        for (Users.User user : users) league.startScores.put(user.id, score(user));
    }

    private static JSONObject winner(Users.User user, int award) {
        return GameServer.json("nickname", user == null ? "-" : user.nickname, "award", award);
    }
}
