// Stand-in game server: golden time, a quiz of one category against the clock with one second chance (coins or an ad), and its question report.
package stubs.server;

import static stubs.server.GameServer.V1;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class GoldenTimeRoutes {
    /** Packs of categories: pack id, the category ids in it. */
    static final int[][] PACKS = {{1, 1, 2}, {2, 3, 4}};
    /** Difficulties: package id, questions, award (gold), entry condition (silver). */
    static final int[][] PACKAGES = {{1, 3, 1, 50}, {2, 5, 2, 100}, {3, 7, 3, 200}};
    /** What a second chance costs in silver. */
    public static int chanceCoin = 100;

    public static class Game {
        public final String key;
        public final int count, award, category;
        public final List<Quiz.Question> questions = new ArrayList<>();
        public int passed;
        /** The question answered wrong that a second chance may still save, or null. */
        public Quiz.Question chanceFor;
        public String chanceType = "";
        public boolean over, finished;

        Game(String key, int[] pack, int category) {
            this.key = key;
            this.count = pack[1];
            this.award = pack[2];
            this.category = category;
        }

        public Quiz.Question current() {
            return questions.isEmpty() ? null : questions.get(questions.size() - 1);
        }
    }

    /** The user's last golden time game, or null. */
    public static Game game(Users.User user) {
        return (Game) user.data.get("goldenTime");
    }

    static void register(GameServer s) {
        s.get(V1 + "golden-time-main-category", req -> {
            req.user();
            JSONArray data = new JSONArray();
            for (int[] pack : PACKS) data.put(GameServer.json("id", pack[0], "image", Assets.imageUrl("golden_pack_" + pack[0])));
            return Res.ok("permission_sign_up", 1, "permission_sign_up_msg", "", "data", data);
        });

        s.get(V1 + "golden-time-category/*", req -> {
            req.user();
            JSONArray all = ContestQuiz.categories(), data = new JSONArray();
            for (int[] pack : PACKS) {
                if (!String.valueOf(pack[0]).equals(req.tail)) continue;
                for (int i = 1; i < pack.length; i++) data.put(all.get(pack[i] - 1));
                return Res.ok("data", data);
            }
            throw new Fail(402, "این بسته وجود ندارد");
        });

        s.post(V1 + "golden-time-package-list", req -> {
            req.user();
            if (!ContestQuiz.isCategory(req.num("category_id"))) throw new Fail(402, "این موضوع وجود ندارد");
            JSONArray data = new JSONArray();
            for (int[] p : PACKAGES) data.put(GameServer.json("id", p[0], "count_question", p[1], "award", p[2], "condition", p[3]));
            return Res.ok("data", data);
        });

        s.post(V1 + "golden-time-game-start", req -> {
            Users.User user = req.user();
            int category = req.num("category_id");
            int[] pack = pack(req.num("package_id"));
            if (pack == null || !ContestQuiz.isCategory(category)) throw new Fail(402, "این بسته وجود ندارد");
            user.spend("silver", pack[3]);
            Game game = new Game(s.users.randomString(12), pack, category);
            user.data.put("goldenTime", game);
            return Res.ok("data", GameServer.json("game_key", game.key, "award", game.award, "chance_coin", chanceCoin,
                    "status_chance_coin", true, "status_chance_video", true));
        });

        s.post(V1 + "golden-time-game-question", req -> {
            Game game = playing(req);
            Quiz.Question q = game.current();
            if (q == null || !q.userAnswer.isEmpty()) {
                if (game.questions.size() == game.count) throw new Fail(402, "سوال دیگری نمانده است");
                q = ContestQuiz.question(s.random, game.category);
                game.questions.add(q);
            }
            return Res.ok("questions", q.json(false));
        });

        s.post(V1 + "golden-time-game-question-check", req -> {
            Game game = playing(req);
            Quiz.Question q = game.current();
            if (q == null || q.id != req.num("question_id") || !q.userAnswer.isEmpty()) throw new Fail(404, "سوال پیدا نشد");
            q.userAnswer = req.need("answer");
            if (q.answer.equals(q.userAnswer)) {
                q.passed = true;
                game.passed++;
                return Res.ok("msg", "ok");
            }
            // A wrong answer ends the game unless the one second chance is still there for it
            if (game.chanceType.isEmpty() && game.questions.size() < game.count) game.chanceFor = q;
            else game.over = true;
            throw new Fail(402, GameServer.json("msg", GameServer.json("answer", q.answer)));
        });

        s.post(V1 + "golden-time-game-chance-again", req -> {
            Users.User user = req.user();
            Game game = playing(req);
            String type = req.need("chance_type");
            if (game.chanceFor == null || game.chanceFor.id != req.num("question_id")) throw new Fail(400, "شانس مجدد ممکن نیست");
            if (type.equals("COIN")) {
                if (user.silver < chanceCoin) throw new Fail(400, "سکه کافی نیست");
                user.silver -= chanceCoin;
            } else if (!type.equals("VIDEO")) {
                throw new Fail(400, "نوع شانس معتبر نیست");
            }
            game.chanceFor = null;
            game.chanceType = type;
            game.passed++;
            return Res.ok("msg", "ok");
        });

        s.post(V1 + "golden-time-game-final", req -> {
            Users.User user = req.user();
            Game game = game(req);
            if (game.finished) throw new Fail(404, "این بازی تمام شده است");
            game.finished = true;
            int score = game.passed * 10;
            user.scoreGoldenTime += score;
            if (game.passed < game.count) throw new Fail(402, GameServer.json("score", score));
            user.gold += game.award;
            return Res.ok("score", score);
        });

        s.post(V1 + "golden-time-game-user-log", req -> Res.ok("data", Quiz.userLog(game(req).questions)));

        s.post(V1 + "golden-time-report-question", req -> {
            int id = req.num("question_id");
            for (Quiz.Question q : game(req).questions) {
                if (q.id == id) {
                    q.reported = true;
                    return Res.ok("msg", "ok");
                }
            }
            throw new Fail(404, "سوال پیدا نشد");
        });
    }

    private static int[] pack(int id) {
        for (int[] p : PACKAGES) if (p[0] == id) return p;
        return null;
    }

    /** The caller's game of the sent game_key: 404 if there is none. */
    private static Game game(Req req) {
        Game game = game(req.user());
        if (game == null || !game.key.equals(req.str("game_key"))) throw new Fail(404, "بازی پیدا نشد");
        return game;
    }

    /** The same, while it can still be played. */
    private static Game playing(Req req) {
        Game game = game(req);
        if (game.over || game.finished) throw new Fail(404, "این بازی تمام شده است");
        return game;
    }
}
