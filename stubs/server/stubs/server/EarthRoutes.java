// Stand-in game server: the journey on Earth, 30 levels (five continents of six stations), each a ten-question ladder paid in silver and gems.
package stubs.server;

import static stubs.server.GameServer.V1;
import static stubs.server.GameServer.WS;

import org.json.JSONArray;

public class EarthRoutes {
    public static final String MODE = "earth";
    public static final int LEVELS = 30, STATIONS = 6;
    static final String[] CONTINENTS = {"آسیا", "اقیانوسیه", "اروپا", "آفریقا", "آمریکا"};
    /** Help type, percentage of the level's prize it costs. */
    static final Object[][] HELPS = {{"Increase_time", 10}, {"Softener", 20}, {"Remove_option", 15}, {"Referendum", 10}};

    /** The user's best gems (0 to 3) per level, index 0 = level 1. */
    public static int[] gems(Users.User user) {
        return (int[]) user.data.computeIfAbsent("earthGems", k -> new int[LEVELS]);
    }

    public static int essentialCoin(int level) {
        return 100 + 50 * (level - 1);
    }

    public static int award(int level) {
        return 5 * essentialCoin(level);
    }

    /** Level 1 is open, each later one once the one before is won. */
    public static boolean active(Users.User user, int level) {
        return level == 1 || gems(user)[level - 2] > 0;
    }

    static void register(GameServer s) {
        s.get(WS + "get-status-game", req -> {
            Users.User user = req.user();
            JSONArray msg = new JSONArray();
            for (int level = 1; level <= LEVELS; level++) {
                int career = (level - 1) / STATIONS + 1;
                msg.put(GameServer.json("flag_active", active(user, level) ? 1 : 0, "earth_career_id", career,
                        "step_num", (level - 1) % STATIONS + 1, "earth_caree_name", CONTINENTS[career - 1],
                        "essential_coin", essentialCoin(level), "award", award(level),
                        "step_status", GameServer.json("award_gem", gems(user)[level - 1])));
            }
            return Res.ok("msg", msg);
        });

        // The entry fee is taken when the game starts.
        s.post(WS + "get-game-key", req -> {
            Users.User user = req.user();
            int career = req.num("career_id"), station = req.num("earth_id");
            if (career < 1 || career > CONTINENTS.length || station < 1 || station > STATIONS) {
                throw new Fail(404, "مرحله یافت نشد");
            }
            int level = (career - 1) * STATIONS + station;
            if (!active(user, level)) throw new Fail(402, "این مرحله هنوز باز نشده است");
            user.spend("silver", essentialCoin(level));
            Quiz.Game game = Quiz.start(s, user, MODE, award(level), "silver", HELPS, "award_gem", true, medals -> {
                int[] gems = gems(user);
                if (medals > gems[level - 1]) {
                    user.gem += medals - gems[level - 1];
                    gems[level - 1] = medals;
                }
            });
            game.stage = CONTINENTS[career - 1];
            game.step = String.valueOf(station);
            return Res.ok(Quiz.startJson(game));
        });

        s.post(WS + "get-categury", req -> Quiz.categories(Quiz.open(req, MODE)));
        s.post(V1 + "game/question", req -> Quiz.question(s, Quiz.open(req, MODE), req.num("category_id")));
        s.post(WS + "get-question-result", req -> Quiz.answer(Quiz.open(req, MODE), req.str("question_id"), req.str("answer")));
        s.post(WS + "set-use-package", req -> Quiz.help(s, Quiz.open(req, MODE), req.str("package_type")));
        s.post(WS + "set-game-final", req -> Quiz.finish(Quiz.game(req, MODE)));
        s.post(V1 + "earth-game-user-log", req -> Quiz.userLog(Quiz.game(req, MODE)));
        s.post(V1 + "earth-game-report-question", req -> Quiz.report(Quiz.game(req, MODE), req.num("question_id")));
    }
}
