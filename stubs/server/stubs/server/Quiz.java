// Stand-in game server: the ten-question ladder of the journey on Earth and the galaxy, with questions made from small fact tables (or sums) and their right answers; the sums of the duel and the contests too.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntConsumer;

public class Quiz {
    /** id, name, question ("%s" = subject), subject/answer pairs; no pairs = sums, differences or products. */
    static final Object[][] CATEGORIES = {
            {1, "پایتخت ها", "پایتخت %s کدام شهر است؟", new String[][]{{"ایران", "تهران"}, {"فرانسه", "پاریس"},
                    {"ژاپن", "توکیو"}, {"ترکیه", "آنکارا"}, {"ایتالیا", "رم"}, {"مصر", "قاهره"}, {"روسیه", "مسکو"},
                    {"آلمان", "برلین"}, {"اسپانیا", "مادرید"}}},
            {2, "قاره ها", "%s در کدام قاره است؟", new String[][]{{"ژاپن", "آسیا"}, {"فرانسه", "اروپا"},
                    {"مصر", "آفریقا"}, {"برزیل", "آمریکا"}, {"استرالیا", "اقیانوسیه"}, {"کنیا", "آفریقا"},
                    {"کانادا", "آمریکا"}, {"هند", "آسیا"}}},
            {3, "سیاره ها", "%s چندمین سیاره از خورشید است؟", new String[][]{{"عطارد", "1"}, {"زهره", "2"},
                    {"زمین", "3"}, {"مریخ", "4"}, {"مشتری", "5"}, {"زحل", "6"}, {"اورانوس", "7"}, {"نپتون", "8"}}},
            {4, "زبان ها", "زبان رسمی %s چیست؟", new String[][]{{"ایران", "فارسی"}, {"فرانسه", "فرانسوی"},
                    {"آلمان", "آلمانی"}, {"برزیل", "پرتغالی"}, {"مصر", "عربی"}, {"ژاپن", "ژاپنی"}, {"روسیه", "روسی"},
                    {"ترکیه", "ترکی"}}},
            {5, "پول ها", "واحد پول %s چیست؟", new String[][]{{"ایران", "ریال"}, {"ژاپن", "ین"},
                    {"انگلستان", "پوند"}, {"روسیه", "روبل"}, {"هند", "روپیه"}, {"چین", "یوان"}, {"ترکیه", "لیر"}}},
            {6, "عناصر", "نماد شیمیایی %s چیست؟", new String[][]{{"اکسیژن", "O"}, {"هیدروژن", "H"}, {"آهن", "Fe"},
                    {"طلا", "Au"}, {"نقره", "Ag"}, {"کربن", "C"}, {"سدیم", "Na"}, {"مس", "Cu"}}},
            {7, "زمان و اندازه", "هر %s برابر با چند است؟", new String[][]{{"کیلومتر", "1000 متر"},
                    {"ساعت", "60 دقیقه"}, {"روز", "24 ساعت"}, {"هفته", "7 روز"}, {"سال", "12 ماه"},
                    {"قرن", "100 سال"}, {"دهه", "10 سال"}}},
            {8, "جمع", "%s", null},
            {9, "تفریق", "%s", null},
            {10, "ضرب", "%s", null}};

    private static final AtomicInteger nextId = new AtomicInteger(1);

    public static class Question {
        public final int id;
        public final int category;
        public final String problem;
        public final List<String> replay;
        public final String answer;
        /** What the user sent ("" before an answer, "timeOut" when the time ran out). */
        public String userAnswer = "";
        public boolean passed;
        public boolean reported;
        /** The picture the question shows (image_status 1), or null. */
        public String image;

        Question(int category, String problem, List<String> replay, String answer) {
            this.id = nextId.getAndIncrement();
            this.category = category;
            this.problem = problem;
            this.replay = replay;
            this.answer = answer;
        }

        /** A question as the game screens read it; the answer only with withAnswer (the Friday practice game). */
        public JSONObject json(boolean withAnswer) {
            return GameServer.json("id", id, "problem", problem, "replay", new JSONArray(replay),
                    "image_status", image == null ? 0 : 1, withAnswer ? "answer" : "image_name",
                    withAnswer ? answer : image == null ? "" : image);
        }
    }

    /** One game of the ladder: ten questions, checkpoints after the 5th and the 8th. */
    public static class Game {
        public final String key;
        public final String mode;
        public final Users.User user;
        public final int[] awards;
        /** The level's prize: what the helps' percentages are taken of. */
        public final int award;
        /** The coin the prize is paid and the helps are charged in. */
        public final String coinType;
        public final Map<String, Integer> helps;
        /** "award_gem" (Earth) or "award_star" (galaxy). */
        final String medalKey;
        /** Earth keeps the last checkpoint on a wrong answer; the galaxy keeps it only by leaving there. */
        final boolean keepCheckpoint;
        /** Called once with the medals (1 to 3) of a won game. */
        final IntConsumer onWin;
        public int rung;
        public Question current;
        public final List<Question> log = new ArrayList<>();
        public final Set<Integer> usedCategories = new HashSet<>();
        boolean helpUsed;
        boolean failed;
        /** The time ran out: the game screens take that as lost, whatever the checkpoint. */
        boolean timedOut;
        public JSONObject result;
        public boolean won;
        /** The stage (continent or planet) and station the game's history row shows. */
        String stage = "", step = "";

        Game(String key, String mode, Users.User user, int[] awards, int award, String coinType,
             Map<String, Integer> helps, String medalKey, boolean keepCheckpoint, IntConsumer onWin) {
            this.key = key;
            this.mode = mode;
            this.user = user;
            this.awards = awards;
            this.award = award;
            this.coinType = coinType;
            this.helps = helps;
            this.medalKey = medalKey;
            this.keepCheckpoint = keepCheckpoint;
            this.onWin = onWin;
        }

        /** The checkpoint (5, 8 or 10) the game would be paid at now, 0 for none. */
        public int checkpoint() {
            if (timedOut || failed && !keepCheckpoint) return 0;
            return rung >= 10 ? 10 : rung >= 8 ? 8 : rung >= 5 ? 5 : 0;
        }
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Game> games(Users.User user) {
        return (Map<String, Game>) user.data.computeIfAbsent("quiz", k -> new LinkedHashMap<String, Game>());
    }

    /** The user's latest game of the mode, or null. */
    public static Game last(Users.User user, String mode) {
        Game last = null;
        for (Game game : games(user).values()) if (game.mode.equals(mode)) last = game;
        return last;
    }

    static Game start(GameServer s, Users.User user, String mode, int award, String coinType, Object[][] helps, String medalKey,
                      boolean keepCheckpoint, IntConsumer onWin) {
        int[] awards = new int[10];
        for (int i = 0; i < 10; i++) awards[i] = award * (i + 1) / 10;
        Map<String, Integer> helpMap = new LinkedHashMap<>();
        for (Object[] help : helps) helpMap.put((String) help[0], (Integer) help[1]);
        Game game = new Game(s.users.randomString(24), mode, user, awards,
                award, coinType, helpMap, medalKey, keepCheckpoint, onWin);
        games(user).put(game.key, game);
        return game;
    }

    /** game_key, stage_award[10]{award}, package_help[]{type, percentage}. */
    static JSONObject startJson(Game game) throws Exception {
        JSONArray stages = new JSONArray();
        for (int award : game.awards) stages.put(GameServer.json("award", String.valueOf(award)));
        JSONArray helps = new JSONArray();
        for (Map.Entry<String, Integer> help : game.helps.entrySet()) {
            helps.put(GameServer.json("type", help.getKey(), "percentage", help.getValue()));
        }
        return GameServer.json("game_key", game.key, "stage_award", stages, "package_help", helps);
    }

    /** The caller's game of the mode by its key: 404 when there is none. */
    static Game game(Req req, String mode) {
        Game game = games(req.user()).get(req.str("game_key"));
        if (game == null || !game.mode.equals(mode)) throw new Fail(404, "بازی یافت نشد");
        return game;
    }

    /** A game still being played: 404 once it is over. */
    static Game open(Req req, String mode) {
        Game game = game(req, mode);
        if (game.result != null || game.failed) throw new Fail(404, "این بازی تمام شده است");
        return game;
    }

    static Res categories(Game game) {
        JSONArray list = new JSONArray();
        for (Object[] c : CATEGORIES) {
            list.put(GameServer.json("id", c[0], "name", c[1], "image", Assets.imageUrl("category_" + c[0]),
                    "user_use", game.usedCategories.contains(c[0]) ? "1" : "0"));
        }
        return Res.ok("msg", list);
    }

    /** The next question from the category; the one still unanswered again if there is one. */
    static Res question(GameServer s, Game game, int category) {
        if (game.current == null || !game.current.userAnswer.isEmpty()) {
            if (game.rung >= 10) throw new Fail(404, "سوالی باقی نمانده است");
            if (category < 1 || category > CATEGORIES.length) throw new Fail(422, "category_id is invalid");
            if (game.usedCategories.contains(category)) throw new Fail(402, "این موضوع قبلا انتخاب شده است");
            game.usedCategories.add(category);
            game.current = make(s.random, game, category);
            game.current.image = s.questionImage;
            game.log.add(game.current);
            game.helpUsed = false;
        }
        return Res.ok("msg", game.current.json(false));
    }

    /** 200 for the right answer; 402 {"msg":{"answer"}} for a wrong one or "timeOut", which ends the game. */
    static Res answer(Game game, String questionId, String answer) {
        Question q = game.current;
        if (q == null || !String.valueOf(q.id).equals(questionId) || !q.userAnswer.isEmpty()) {
            throw new Fail(404, "سوال یافت نشد");
        }
        q.userAnswer = answer;
        if (answer.equals(q.answer)) {
            q.passed = true;
            game.rung++;
            return Res.ok("msg", "ok");
        }
        game.failed = true;
        game.timedOut = answer.equals("timeOut");
        throw new Fail(402, GameServer.json("msg", GameServer.json("answer", q.answer)));
    }

    /** A help on the question on screen, once a question, paid with its percentage of the level's prize. */
    static Res help(GameServer s, Game game, String type) throws Exception {
        Question q = game.current;
        if (q == null || !q.userAnswer.isEmpty()) throw new Fail(404, "سوالی برای کمک نیست");
        Integer percentage = game.helps.get(type);
        if (percentage == null) throw new Fail(404, "این کمک وجود ندارد");
        if (game.helpUsed) throw new Fail(402, "برای هر سوال یک کمک می توانی بگیری");
        game.user.spend(game.coinType, game.award * percentage / 100);
        game.helpUsed = true;
        switch (type) {
            case "Remove_option": {
                List<String> wrong = new ArrayList<>(q.replay);
                wrong.remove(q.answer);
                Collections.shuffle(wrong, s.random);
                return Res.ok("option", new JSONArray(wrong.subList(0, 2)));
            }
            case "Referendum": {
                // The right answer gets 40 to 59 percent, the wrong ones share the rest.
                Map<String, Integer> shares = new HashMap<>();
                int left = 100 - (40 + s.random.nextInt(20));
                shares.put(q.answer, 100 - left);
                List<String> wrong = new ArrayList<>(q.replay);
                wrong.remove(q.answer);
                for (int i = 0; i < wrong.size(); i++) {
                    int share = i == wrong.size() - 1 ? left : s.random.nextInt(left / 2 + 1);
                    shares.put(wrong.get(i), share);
                    left -= share;
                }
                JSONArray option = new JSONArray();
                for (String item : q.replay) option.put(GameServer.json("percentage", shares.get(item), "item", item));
                return Res.ok("option", option);
            }
            case "Softener": {
                game.log.remove(q);
                game.current = make(s.random, game, q.category);
                game.log.add(game.current);
                return Res.ok("msg", game.current.json(false));
            }
            default:
                return Res.ok("msg", "ok");
        }
    }

    /** Ends the game: paid at its checkpoint (coins, medals, score) or lost with 402 {"score"}. */
    static Res finish(Game game) throws Exception {
        if (game.result == null) {
            int checkpoint = game.checkpoint();
            int score = game.rung * 10;
            if (checkpoint == 0) {
                game.result = GameServer.json("score", score);
            } else {
                int medals = checkpoint == 10 ? 3 : checkpoint == 8 ? 2 : 1;
                int coins = game.awards[checkpoint - 1];
                game.user.add(game.coinType, coins);
                game.won = true;
                game.onWin.accept(medals);
                game.result = GameServer.json("award_coin", coins, game.medalKey, medals, "score", score);
            }
            if (game.mode.equals(EarthRoutes.MODE)) game.user.scoreEarth += score;
            else game.user.scoreGalaxy += score;
            HistoryRoutes.record(game.user, game.mode.equals(EarthRoutes.MODE) ? "EARTH" : "GALAXY", game.stage, game.step,
                    game.won ? game.result.getInt("award_coin") : 0, game.coinType.toUpperCase(), score);
        }
        if (!game.won) throw new Fail(402, game.result);
        return Res.ok(game.result);
    }

    static Res userLog(Game game) {
        return Res.ok("data", userLog(game.log));
    }

    /** {id, problem, answer, image_status, user_answer, pass_flag, reply[]} of each question, for the report screens. */
    static JSONArray userLog(List<Question> questions) {
        JSONArray data = new JSONArray();
        for (Question q : questions) {
            data.put(GameServer.json("id", q.id, "problem", q.problem, "answer", q.answer, "image_status", 0,
                    "user_answer", q.userAnswer, "pass_flag", q.passed ? 1 : 0, "reply", new JSONArray(q.replay)));
        }
        return data;
    }

    static Res report(Game game, int questionId) {
        for (Question q : game.log) {
            if (q.id == questionId) {
                q.reported = true;
                return Res.ok("msg", "ok");
            }
        }
        throw new Fail(404, "سوال یافت نشد");
    }

    /** A question of the category not yet asked in this game, with the answer and three others shuffled. */
    static Question make(Random random, Game game, int category) {
        Object[] c = CATEGORIES[category - 1];
        String[][] pairs = (String[][]) c[3];
        Set<String> asked = new HashSet<>();
        for (Question q : game.log) asked.add(q.problem);
        if (pairs == null) {
            Question q;
            do q = arithmetic(random, category, category - 8, 40); while (asked.contains(q.problem));
            return q;
        }
        List<String[]> fresh = new ArrayList<>();
        for (String[] pair : pairs) if (!asked.contains(String.format((String) c[2], pair[0]))) fresh.add(pair);
        if (fresh.isEmpty()) fresh.addAll(List.of(pairs));
        String[] pair = fresh.get(random.nextInt(fresh.size()));
        String answer = pair[1];
        Set<String> options = new HashSet<>();
        options.add(answer);
        List<String> others = new ArrayList<>();
        for (String[] other : pairs) if (!other[1].equals(answer) && !others.contains(other[1])) others.add(other[1]);
        Collections.shuffle(others, random);
        options.addAll(others.subList(0, Math.min(3, others.size())));
        List<String> replay = new ArrayList<>(options);
        Collections.shuffle(replay, random);
        return new Question(category, String.format((String) c[2], pair[0]), replay, answer);
    }

    /**
     * A sum (operation 0), difference (1) or product (2) of numbers from 2 to max + 1 (a product's
     * second one to 13), with the answer and three others near it shuffled.
     */
    static Question arithmetic(Random random, int category, int operation, int max) {
        int a = 2 + random.nextInt(max), b = 2 + random.nextInt(operation == 2 ? 12 : max);
        int right = operation == 0 ? a + b : operation == 1 ? a : a * b;
        String problem = operation == 0 ? a + " + " + b : operation == 1 ? (a + b) + " - " + b : a + " × " + b;
        Set<String> options = new HashSet<>();
        options.add(String.valueOf(right));
        while (options.size() < 4) options.add(String.valueOf(right + random.nextInt(21) - 10));
        List<String> replay = new ArrayList<>(options);
        Collections.shuffle(replay, random);
        return new Question(category, problem + " = ?", replay, String.valueOf(right));
    }
}
