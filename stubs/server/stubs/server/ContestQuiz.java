// Stand-in game server: the questions of the golden time and Friday games, made up on the spot with their right answer.
package stubs.server;

import org.json.JSONArray;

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
        return Quiz.arithmetic(random, category, category == 2 ? 1 : category == 3 ? 2 : 0, category == 4 ? 900 : 20);
    }
}
