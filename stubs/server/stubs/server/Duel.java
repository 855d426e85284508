// Stand-in game server: one live duel of ten questions between two players (one may be a bot), scored from the answers given.
package stubs.server;

import static stubs.server.GameServer.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Duel {
    public static final int ROUNDS = 10;
    static final String[] CATEGORIES = {"جمع", "تفریق", "ضرب"};

    public final String key;
    public final Users.User[] players;
    public final DuelRoutes.Pack pack;
    public final List<Quiz.Question> questions = new ArrayList<>();
    /** Per round, the answer text each player id gave ("timeOut" when the time ran out). */
    public final List<Map<Integer, String>> answers = new ArrayList<>();
    public final int[] score = new int[2];
    /** The round being played; ROUNDS once all are scored. */
    public int round;
    public long roundStarted;
    /** Set when a player left before the end: the other one wins. */
    public Users.User quitter;
    public boolean over;
    /** How often a player asked whether the partner's answer came (finish-wait). */
    public int waits;
    /** The player who asked for a rematch, until the other one accepts. */
    public Users.User retryBy;
    public final List<Integer> reported = new ArrayList<>();
    /** The chat message ids sent, by sender id. */
    public final List<int[]> chat = new ArrayList<>();

    private final DuelRoutes routes;

    Duel(DuelRoutes routes, String key, Users.User a, Users.User b, DuelRoutes.Pack pack) {
        this.routes = routes;
        this.key = key;
        this.players = new Users.User[]{a, b};
        this.pack = pack;
        while (questions.size() < ROUNDS) {
            Quiz.Question q = routes.question();
            if (question(q.problem) != null) continue;
            questions.add(q);
            answers.add(new HashMap<>());
        }
    }

    public int index(Users.User user) {
        return players[0] == user ? 0 : players[1] == user ? 1 : -1;
    }

    public Users.User partner(Users.User user) {
        return players[1 - index(user)];
    }

    public Quiz.Question current() {
        return questions.get(Math.min(round, ROUNDS - 1));
    }

    private Quiz.Question question(String problem) {
        for (Quiz.Question q : questions) if (q.problem.equals(problem)) return q;
        return null;
    }

    public Quiz.Question question(int id) {
        for (Quiz.Question q : questions.subList(0, Math.min(round + 1, ROUNDS))) if (q.id == id) return q;
        return null;
    }

    /** The payload of start.game for the given player. */
    JSONObject startPayload(Users.User user) {
        return json("game_key", key, "data_user", routes.card(user), "data_partner", routes.card(partner(user)),
                "package_help", json("Remove_option", pack.removePercent, "Referendum", pack.referendumPercent));
    }

    /** The payload of question.game for the current round. */
    JSONObject questionPayload() {
        Quiz.Question q = current();
        return json("category", json("id", q.category, "name", CATEGORIES[q.category - 1],
                        "image", Assets.imageUrl("duel_category_" + q.category)),
                "question", json("id", q.id, "problem", q.problem, "image_status", 0, "replay", new JSONArray(q.replay)));
    }

    /** Starts the current round: the clock runs and a bot answers at once. */
    void startRound(String suffix) {
        roundStarted = System.currentTimeMillis();
        for (Users.User p : players) {
            if (DuelRoutes.isBot(p)) {
                Quiz.Question q = current();
                boolean right = routes.random().nextDouble() < routes.botAccuracy;
                List<String> wrong = new ArrayList<>(q.replay);
                wrong.remove(q.answer);
                answers.get(round).put(p.id, right ? q.answer : wrong.get(routes.random().nextInt(wrong.size())));
            }
        }
        for (Users.User p : players) routes.server.sockets.emit(p, "question.game" + suffix, questionPayload());
    }

    /** Records the player's answer to the current question (once) and scores the round when both answered. */
    void answer(Users.User user, String answer) {
        Map<Integer, String> given = answers.get(round);
        if (over || given.containsKey(user.id)) return;
        given.put(user.id, answer);
        if (given.size() == 2) scoreRound();
    }

    /** Scores the round; an answer missing past the time limit counts as a time out. */
    void scoreRound() {
        Map<Integer, String> given = answers.get(round);
        Quiz.Question q = current();
        int[] status = new int[2];
        for (int i = 0; i < 2; i++) {
            given.putIfAbsent(players[i].id, "timeOut");
            status[i] = q.answer.equals(given.get(players[i].id)) ? 1 : 0;
            score[i] += status[i];
        }
        for (int i = 0; i < 2; i++) {
            routes.server.sockets.emit(players[i], "score.game", json(
                    "data_user", json("score", score[i], "status", status[i]),
                    "data_partner", json("score", score[1 - i], "status", status[1 - i])));
        }
        round++;
        if (round < ROUNDS) startRound("");
        else end(null);
    }

    /** Ends the game once: the winner takes the award, a draw gives each stake back. */
    void end(Users.User leaver) {
        if (over) return;
        over = true;
        quitter = leaver;
        Users.User winner = winner();
        for (int i = 0; i < 2; i++) {
            if (winner == players[i]) players[i].add(pack.coinType, pack.award);
            if (winner == null) players[i].add(pack.coinType, pack.essentialCoin);
            players[i].scoreDuel += score[i];
        }
    }

    /** The winner once the game is over, null for a draw. */
    public Users.User winner() {
        if (quitter != null) return partner(quitter);
        return score[0] == score[1] ? null : players[score[0] > score[1] ? 0 : 1];
    }

    /** The other player's answer is missing past the round's time. */
    boolean partnerLate(Users.User user) {
        return System.currentTimeMillis() - roundStarted > routes.roundMillis
                && !answers.get(round).containsKey(partner(user).id);
    }
}
