// Stand-in game server: the Friday contest (sign-up paid from the wallet, ten questions, cash award) and its practice games.
package stubs.server;

import static stubs.server.GameServer.V1;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class FridayRoutes {
    /** Packages: id, name, sign-up cost and award (toman, cash). */
    static final Object[][] PACKAGES = {{1, "برنزی", 5000, 50000}, {2, "نقره ای", 10000, 120000}, {3, "طلایی", 20000, 300000}};
    /** The contest's questions, as many as the game screen's level strip. */
    static final int COUNT = 10;

    public static class Game {
        public final String key;
        public final boolean example;
        public final int award;
        public int category;
        public final List<Quiz.Question> questions = new ArrayList<>();
        public int passed;
        public boolean over, finished;

        Game(String key, boolean example, int award) {
            this.key = key;
            this.example = example;
            this.award = award;
        }

        public Quiz.Question current() {
            return questions.isEmpty() ? null : questions.get(questions.size() - 1);
        }
    }

    /** One user's contest: the package signed up for (0 = none) and the games. */
    public static class State {
        public int signedUp;
        public Game main, example;
    }

    public static State state(Users.User user) {
        return (State) user.data.computeIfAbsent("friday", key -> new State());
    }

    static void register(GameServer s) {
        s.get(V1 + "friday-status", req -> {
            State state = state(req.user());
            return Res.ok("user_sign_up", state.signedUp == 0 ? 0 : 1, "permission_sign_up", 1,
                    "msg", state.signedUp == 0 ? "ثبت نام مسابقه جمعه باز است" : "مسابقه شروع شده است");
        });

        s.get(V1 + "friday-package", req -> {
            State state = state(req.user());
            JSONArray data = new JSONArray();
            for (Object[] p : PACKAGES) {
                data.put(GameServer.json("id", p[0], "name", p[1], "condition_money", String.valueOf(p[2]),
                        "award", String.valueOf(p[3]), "image", Assets.imageUrl("friday_pack_" + p[0]), "sku", "friday_" + p[0]));
            }
            boolean unplayed = state.signedUp != 0 && (state.main == null || !state.main.finished);
            return Res.ok("permission_sign_up", 1, "permission_sign_up_msg", "", "existe_game", unplayed ? 1 : 0, "data", data);
        });

        s.post(V1 + "friday-pack-sign-up", req -> {
            Users.User user = req.user();
            State state = state(user);
            Object[] pack = pack(req.num("package_id"));
            if (state.signedUp != 0) throw new Fail(400, "قبلا ثبت نام کرده اید");
            // Only the wallet pays here: operator charging and in-app billing have no service behind them
            if (!req.str("pay_wallet").equals("1")) throw new Fail(400, "پرداخت انجام نشد");
            if (user.cash < (Integer) pack[2]) throw new Fail(400, "موجودی کیف پول کافی نیست");
            user.cash -= (Integer) pack[2];
            state.signedUp = (Integer) pack[0];
            state.main = null;
            return Res.ok("msg", "ok");
        });

        s.post(V1 + "friday-pack-sign-up-check-mci", req -> {
            req.user();
            throw new Fail(400, "پرداخت انجام نشد");
        });

        s.get(V1 + "friday-game-start", req -> {
            State state = state(req.user());
            if (state.signedUp == 0) throw new Fail(402, "ابتدا در مسابقه ثبت نام کنید");
            if (state.main == null) state.main = new Game(s.users.randomString(12), false, (Integer) pack(state.signedUp)[3]);
            return Res.ok("game_key", state.main.key, "award", String.valueOf(state.main.award));
        });

        s.get(V1 + "friday-game-example-start", req -> {
            State state = state(req.user());
            state.example = new Game(s.users.randomString(12), true, 0);
            return Res.ok("game_key", state.example.key);
        });

        for (String mode : new String[]{"", "example-"}) {
            boolean example = !mode.isEmpty();
            s.post(V1 + "friday-game-" + mode + "category", req -> {
                game(req, example);
                return Res.ok("data", ContestQuiz.categories());
            });

            s.post(V1 + "friday-game-" + mode + "select-category", req -> {
                Game game = game(req, example);
                int category = req.num("category_id");
                if (!ContestQuiz.isCategory(category)) throw new Fail(404, "این موضوع وجود ندارد");
                game.category = category;
                return Res.ok("msg", "ok");
            });

            s.post(V1 + "friday-game-" + mode + "question", req -> {
                Game game = game(req, example);
                if (game.over || game.finished) throw new Fail(404, "این بازی تمام شده است");
                Quiz.Question q = game.current();
                if (q == null || q.passed || example) {
                    if (game.questions.size() == COUNT && !example) throw new Fail(402, "سوال دیگری نمانده است");
                    q = ContestQuiz.question(s.random, game.category);
                    q.image = s.questionImage;
                    game.questions.add(q);
                }
                return Res.ok("questions", q.json(example));
            });
        }

        s.post(V1 + "friday-game-question-result", req -> {
            Game game = game(req, false);
            Quiz.Question q = game.current();
            if (game.over || game.finished || q == null || q.id != req.num("question_id") || !q.userAnswer.isEmpty()) {
                throw new Fail(404, "سوال پیدا نشد");
            }
            q.userAnswer = req.need("answer");
            if (!q.answer.equals(q.userAnswer)) {
                game.over = true;
                throw new Fail(402, GameServer.json("msg", GameServer.json("answer", q.answer)));
            }
            q.passed = true;
            game.passed++;
            return Res.ok("msg", "ok");
        });

        s.post(V1 + "friday-game-final", req -> {
            Users.User user = req.user();
            Game game = game(req, false);
            if (game.finished) throw new Fail(404, "این بازی تمام شده است");
            game.finished = true;
            state(user).signedUp = 0;
            if (game.passed < COUNT) throw new Fail(402, "بازی را باختید");
            user.cash += game.award;
            return Res.ok("msg", "ok");
        });
    }

    private static Object[] pack(int id) {
        for (Object[] p : PACKAGES) if ((Integer) p[0] == id) return p;
        throw new Fail(400, "این بسته وجود ندارد");
    }

    /** The caller's main or practice game of the sent game_key: 404 if there is none. */
    private static Game game(Req req, boolean example) {
        State state = state(req.user());
        Game game = example ? state.example : state.main;
        if (game == null || !game.key.equals(req.str("game_key"))) throw new Fail(404, "بازی پیدا نشد");
        return game;
    }
}
