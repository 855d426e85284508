// Stand-in game server: the duel lobby (stake packages, matching with a waiting player or a bot), live duels, helps, chat, results and rematches.
package stubs.server;

import static stubs.server.GameServer.V1;
import static stubs.server.GameServer.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * Other areas start a duel with {@link #begin}: e.g. an accepted challenge calls
 * {@code DuelRoutes.of(s).begin(a, b, DuelRoutes.of(s).pack(id), ".challenge")}, which sends
 * "start.game.challenge" and "question.game.challenge" to both; the rounds after the first use "question.game".
 */
public class DuelRoutes {
    private static final Map<GameServer, DuelRoutes> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** A stake: both players put in essentialCoin, the winner takes award; the helps cost a percent of award. */
    public static class Pack {
        public final int id, essentialCoin, award, removePercent = 20, referendumPercent = 10;
        public final String name, coinType;

        Pack(int id, String name, int essentialCoin, int award, String coinType) {
            this.id = id;
            this.name = name;
            this.essentialCoin = essentialCoin;
            this.award = award;
            this.coinType = coinType;
        }

        JSONObject json(String imageKey) {
            return GameServer.json("id", id, "name", name, "essential_coin", essentialCoin, "award", award,
                    imageKey, Assets.imageUrl("duel_pack_" + id), "coin_type", coinType);
        }
    }

    /** Predefined chat lines: id, text or "null", emoji name or "null". */
    static final String[][] CHAT = {{"1", "سلام", "null"}, {"2", "آفرین", "null"}, {"3", "null", "emoji_smile"},
            {"4", "null", "emoji_angry"}, {"5", "خداحافظ", "emoji_wave"}};

    public final GameServer server;
    public final List<Pack> packs = new ArrayList<>();
    /** Players waiting for a partner, with the package they chose. */
    public final Map<Users.User, Pack> waiting = new LinkedHashMap<>();
    public final Map<String, Duel> duels = new LinkedHashMap<>();
    /** How often a bot answers right (0..1). */
    public double botAccuracy = 0.5;
    /** After this long without the partner's answer, a finish-wait scores the round as a time out for them. */
    public long roundMillis = 30000;

    private DuelRoutes(GameServer server) {
        this.server = server;
        packs.add(new Pack(1, "برنزی", 50, 90, "silver"));
        packs.add(new Pack(2, "نقره ای", 200, 360, "silver"));
        packs.add(new Pack(3, "طلایی", 5, 9, "gold"));
    }

    public static DuelRoutes of(GameServer s) {
        return ALL.get(s);
    }

    public static boolean isBot(Users.User user) {
        return Boolean.TRUE.equals(user.data.get("bot"));
    }

    static void register(GameServer s) {
        DuelRoutes d = new DuelRoutes(s);
        ALL.put(s, d);

        s.get(V1 + "duel-game-status", req -> {
            req.user();
            int playing = 0;
            for (Duel duel : d.duels.values()) if (!duel.over) playing += 2;
            return Res.ok("game_user_ready", d.waiting.size() + playing, "game_shake_ready", ShakeRoutes.ready(s).size());
        });

        s.get(V1 + "duel-package-list", req -> {
            req.user();
            JSONArray list = new JSONArray();
            for (Pack pack : d.packs) {
                list.put(pack.json("image_baner").put("object_image", Assets.imageUrl("duel_object_" + pack.id))
                        .put("status", "1").put("online_user", Collections.frequency(d.waiting.values(), pack)));
            }
            return Res.ok("data", list);
        });

        // Pairs with a player waiting on the same package, or waits for one.
        s.post(V1 + "duel-start-game", req -> d.start(req, false));
        // The same, but with nobody waiting a bot takes the other seat (a first game, or a wait that ran long).
        s.post(V1 + "duel-start-game-wait", req -> d.start(req, true));

        s.post(V1 + "duel-cancel", req -> {
            Users.User user = req.user();
            if (d.waiting.remove(user) == null && d.current(user) != null) throw new Fail(402, "حریف پیدا شده است");
            return Res.ok("msg", "ok");
        });

        s.get(V1 + "duel-chat", req -> {
            req.user();
            JSONArray list = new JSONArray();
            for (String[] line : CHAT) list.put(json("id", Integer.parseInt(line[0]), "text", line[1], "emoji", emoji(line[2])));
            return Res.ok("data", list);
        });

        s.post(V1 + "duel-chat-send", req -> {
            Users.User user = req.user();
            Duel duel = d.duel(req, user);
            String[] line = chatLine(req.num("message_id"));
            duel.chat.add(new int[]{user.id, req.num("message_id")});
            Users.User partner = duel.partner(user);
            s.sockets.emit(partner, "send.message", json("text", line[1], "emoji", emoji(line[2])));
            if (isBot(partner)) {
                String[] reply = CHAT[d.random().nextInt(CHAT.length)];
                duel.chat.add(new int[]{partner.id, Integer.parseInt(reply[0])});
                s.sockets.emit(user, "send.message", json("text", reply[1], "emoji", emoji(reply[2])));
            }
            return Res.ok("msg", "ok");
        });

        // 2xx: right; 402 with the right option: wrong (a time out is wrong too).
        s.post(V1 + "duel-check-result", req -> {
            Users.User user = req.user();
            Duel duel = d.duel(req, user);
            Quiz.Question q = duel.question(req.num("question_id"));
            if (q == null) throw new Fail(404, "سوال یافت نشد");
            String answer = req.str("answer");
            if (q == duel.current() && !duel.over) duel.answer(user, answer);
            if (!q.answer.equals(answer)) throw new Fail(402, json("msg", json("answer", q.answer)));
            return Res.ok("msg", "ok");
        });

        // Asked when the round's score is late: 400 = your answer is missing, 402 = the partner's is, 2xx = the game is over.
        s.post(V1 + "duel-game-finish-wait", req -> {
            Users.User user = req.user();
            Duel duel = d.duel(req, user);
            duel.waits++;
            if (duel.over) return Res.ok("msg", "ok");
            if (!duel.answers.get(duel.round).containsKey(user.id)) throw new Fail(400, "پاسخ شما ثبت نشده است");
            if (duel.partnerLate(user)) duel.scoreRound();
            throw new Fail(402, "منتظر حریف");
        });

        // A finish before the last round is a forfeit. 2xx = won (award_coin), 402 = lost or draw.
        s.post(V1 + "duel-game-finish", req -> {
            Users.User user = req.user();
            Duel duel = d.duel(req, user);
            duel.end(user);
            int score = duel.score[duel.index(user)];
            if (duel.winner() != user) throw new Fail(402, json("score", score));
            return Res.ok("award_coin", duel.pack.award, "score", score);
        });

        s.post(V1 + "duel-package-help", req -> {
            Users.User user = req.user();
            Duel duel = d.duel(req, user);
            if (duel.over) throw new Fail(404, "بازی تمام شده است");
            String type = req.str("package_type");
            if (!type.equals("Remove_option") && !type.equals("Referendum")) throw new Fail(400, "کمک نامعتبر است");
            Pack pack = duel.pack;
            user.spend(pack.coinType, pack.award * (type.equals("Referendum") ? pack.referendumPercent : pack.removePercent) / 100);
            Quiz.Question q = duel.current();
            List<String> wrong = new ArrayList<>(q.replay);
            wrong.remove(q.answer);
            Collections.shuffle(wrong, d.random());
            JSONArray options = new JSONArray();
            if (type.equals("Remove_option")) {
                options.put(wrong.get(0)).put(wrong.get(1));
            } else {
                int left = 100, right = 40 + d.random().nextInt(41);
                options.put(json("item", q.answer, "percentage", right));
                left -= right;
                for (int i = 0; i < wrong.size(); i++) {
                    int part = i == wrong.size() - 1 ? left : d.random().nextInt(left + 1);
                    options.put(json("item", wrong.get(i), "percentage", part));
                    left -= part;
                }
            }
            return Res.ok("option", options);
        });

        // A rematch: a bot accepts at once, a player gets retry.game and answers with the confirm.
        s.post(V1 + "duel-retry-game", req -> {
            Users.User user = req.user();
            Duel duel = d.duel(req, user);
            if (!duel.over) throw new Fail(402, "بازی هنوز تمام نشده است");
            Users.User partner = duel.partner(user);
            d.afford(user, duel.pack);
            if (isBot(partner)) {
                d.begin(user, partner, duel.pack, "");
            } else {
                duel.retryBy = user;
                s.sockets.emit(partner, "retry.game", json("data", json("game_key", duel.key)));
            }
            return Res.ok("data", d.card(user));
        });

        s.post(V1 + "duel-retry-game-confirm", req -> {
            Users.User user = req.user();
            Duel duel = d.duel(req, user);
            Users.User partner = duel.partner(user);
            if (duel.retryBy != partner) throw new Fail(402, "درخواست بازی مجدد یافت نشد");
            duel.retryBy = null;
            d.afford(partner, duel.pack);
            d.afford(user, duel.pack);
            d.begin(partner, user, duel.pack, "");
            return Res.ok("msg", "ok");
        });

        s.post(V1 + "duel-game-user-log", req -> {
            Users.User user = req.user();
            Duel duel = d.duel(req, user);
            JSONArray list = new JSONArray();
            for (int i = 0; i < Math.min(duel.round, Duel.ROUNDS); i++) {
                Quiz.Question q = duel.questions.get(i);
                String given = duel.answers.get(i).getOrDefault(user.id, "timeOut");
                list.put(json("id", q.id, "problem", q.problem, "answer", q.answer, "image_status", 0,
                        "user_answer", given, "pass_flag", q.answer.equals(given) ? 1 : 0, "reply", new JSONArray(q.replay)));
            }
            return Res.ok("data", list);
        });

        s.post(V1 + "duel-report-question", req -> {
            Users.User user = req.user();
            Duel duel = d.duel(req, user);
            if (duel.question(req.num("question_id")) == null) throw new Fail(404, "سوال یافت نشد");
            duel.reported.add(req.num("question_id"));
            return Res.ok("msg", "گزارش ثبت شد");
        });

        ShakeRoutes.register(s);
    }

    private Res start(Req req, boolean botIfAlone) {
        Users.User user = req.user();
        Pack pack = pack(req.num("package_id"));
        afford(user, pack);
        waiting.remove(user);
        Users.User partner = null;
        for (Map.Entry<Users.User, Pack> wait : waiting.entrySet()) {
            if (wait.getValue() == pack && wait.getKey().balance(pack.coinType) >= pack.essentialCoin) partner = wait.getKey();
        }
        if (partner == null && botIfAlone) partner = bot();
        if (partner == null) {
            waiting.put(user, pack);
        } else {
            waiting.remove(partner);
            begin(partner, user, pack, "");
        }
        return Res.ok("data", card(user));
    }

    /** Takes both stakes and starts the game: start.game and question.game (with the suffix) to both. */
    public Duel begin(Users.User a, Users.User b, Pack pack, String suffix) {
        for (Users.User p : new Users.User[]{a, b}) if (!isBot(p)) p.spend(pack.coinType, pack.essentialCoin);
        Duel duel = new Duel(this, server.users.randomString(24), a, b, pack);
        duels.put(duel.key, duel);
        a.data.put("duel", duel);
        b.data.put("duel", duel);
        for (Users.User p : duel.players) server.sockets.emit(p, "start.game" + suffix, duel.startPayload(p));
        duel.startRound(suffix);
        return duel;
    }

    public Pack pack(int id) {
        for (Pack pack : packs) if (pack.id == id) return pack;
        throw new Fail(404, "بسته یافت نشد");
    }

    /** The user's game that is still being played, or null. */
    public Duel current(Users.User user) {
        Duel duel = (Duel) user.data.get("duel");
        return duel == null || duel.over ? null : duel;
    }

    /** The player card of start.game (and of the start answers). */
    JSONObject card(Users.User user) {
        return json("user_id", user.id, "user_name", user.nickname, "score_galaxy", user.scoreGalaxy,
                "character", user.characterUrl(), "character_head", user.characterHeadUrl());
    }

    /** A sum, difference or product: the duel's categories 1 to 3. */
    Quiz.Question question() {
        int category = 1 + random().nextInt(3);
        return Quiz.arithmetic(random(), category, category - 1, 90);
    }

    Random random() {
        return server.random;
    }

    void afford(Users.User user, Pack pack) {
        if (!isBot(user) && user.balance(pack.coinType) < pack.essentialCoin) throw new Fail(402, "سکه کافی نیست");
    }

    private Duel duel(Req req, Users.User user) {
        Duel duel = duels.get(req.str("game_key"));
        if (duel == null || duel.index(user) < 0) throw new Fail(404, "بازی یافت نشد");
        return duel;
    }

    private Users.User bot() {
        Users.User bot = server.users.create();
        bot.data.put("bot", true);
        bot.nickname = "حریف " + bot.id;
        bot.character = 1 + random().nextInt(4);
        bot.scoreGalaxy = random().nextInt(500);
        return bot;
    }

    private static String[] chatLine(int id) {
        for (String[] line : CHAT) if (Integer.parseInt(line[0]) == id) return line;
        throw new Fail(402, "پیام یافت نشد");
    }

    private static String emoji(String name) {
        return name.equals("null") ? "null" : Assets.imageUrl(name);
    }
}
