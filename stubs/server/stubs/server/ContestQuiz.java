// Stand-in game server: the questions of the golden time and Friday games, made up on the spot with their right answer.
package stubs.server;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** Sums and products by category: the category decides the operation, the numbers are random. */
public class ContestQuiz {
    /** Category id, name. */
    static final Object[][] CATEGORIES = {{1, "جمع"}, {2, "تفریق"}, {3, "ضرب"}, {4, "جمع بزرگ"}};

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
    static Quiz.Question question(Random random, int category) {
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
        return new Quiz.Question(category, "حاصل " + problem + " چند است؟", replay, String.valueOf(right));
    }
}
