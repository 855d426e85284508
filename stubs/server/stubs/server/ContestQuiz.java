// Stand-in game server: the questions of the golden time and Friday games, made up on the spot with their right answer.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/** Sums and products by category: the category decides the operation, the numbers are random. */
public class ContestQuiz {
    /** Category id, name. */
    static final Object[][] CATEGORIES = {{1, "جمع"}, {2, "تفریق"}, {3, "ضرب"}, {4, "جمع بزرگ"}};

    private static final AtomicInteger nextId = new AtomicInteger(1);

    public static class Question {
        public final int id;
        public final String problem;
        public final List<String> replay;
        public final String answer;
        /** What the user sent ("" before an answer), and whether it counted as passed. */
        public String userAnswer = "";
        public boolean passed;
        public boolean reported;

        Question(int id, String problem, List<String> replay, String answer) {
            this.id = id;
            this.problem = problem;
            this.replay = replay;
            this.answer = answer;
        }

        /** The "questions" object the game screens read; withAnswer for the practice games. */
        public JSONObject json(boolean withAnswer) {
            return GameServer.json("id", id, "problem", problem, "replay", new JSONArray(replay),
                    "image_status", 0, withAnswer ? "answer" : "image_name", withAnswer ? answer : "");
        }
    }

    static JSONArray categories() {
        JSONArray list = new JSONArray();
        for (Object[] c : CATEGORIES) {
            list.put(GameServer.json("id", c[0], "name", c[1], "image", Assets.imageUrl("category_" + c[0])));
        }
        return list;
    }

    static boolean isCategory(int id) {
        for (Object[] c : CATEGORIES) if ((Integer) c[0] == id) return true;
        return false;
    }

    /** A new question of the category (any id not listed counts as the first). */
    static Question question(Random random, int category) {
        int a = 2 + random.nextInt(category == 4 ? 900 : 20);
        int b = 2 + random.nextInt(category == 4 ? 900 : 20);
        int right;
        String sign;
        switch (category) {
            case 2: right = Math.max(a, b) - Math.min(a, b); sign = " - "; break;
            case 3: right = a * b; sign = " × "; break;
            default: right = a + b; sign = " + "; break;
        }
        String problem = category == 2 ? Math.max(a, b) + sign + Math.min(a, b) : a + sign + b;
        List<String> replay = new ArrayList<>();
        replay.add(String.valueOf(right));
        for (int d : new int[]{1, -1, 2}) replay.add(String.valueOf(right + d));
        Collections.shuffle(replay, random);
        return new Question(nextId.getAndIncrement(), "حاصل " + problem + " چند است؟", replay, String.valueOf(right));
    }

    /** The user log of a game for the report screen. */
    static JSONArray userLog(List<Question> questions) {
        JSONArray list = new JSONArray();
        for (Question q : questions) {
            list.put(GameServer.json("id", q.id, "problem", q.problem, "answer", q.answer, "image_status", 0,
                    "user_answer", q.userAnswer, "pass_flag", q.passed ? 1 : 0, "reply", new JSONArray(q.replay)));
        }
        return list;
    }
}
