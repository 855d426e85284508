// Stand-in game server: the user's past games, a page at a time.
package stubs.server;

import static stubs.server.GameServer.V1;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HistoryRoutes {
    static final int PAGE_SIZE = 10;

    /** Newest first. */
    @SuppressWarnings("unchecked")
    public static List<JSONObject> games(Users.User user) {
        return (List<JSONObject>) user.data.computeIfAbsent("history", key -> new ArrayList<JSONObject>());
    }

    /** A finished game: section EARTH, GALAXY, GOLDEN_TIME or DUEL; the prize in coins of typeCoin (GOLD or SILVER). */
    public static void record(Users.User user, String section, String stage, String step, int coin, String typeCoin, int score) {
        games(user).add(0, GameServer.json("section", section, "stage", stage, "step", step, "coin", coin,
                "type_coin", typeCoin, "score", score));
    }

    static void register(GameServer s) {
        s.get(V1 + "history", req -> Res.ok("data", page(games(req.user()), req, V1 + "history")));
    }

    /** {"data": [the requested page of rows], "next_page_url": the next page's URL, or null after the last}. */
    static JSONObject page(List<JSONObject> rows, Req req, String path) {
        int page = req.str("page").isEmpty() ? 1 : req.num("page");
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE), to = Math.min(rows.size(), from + PAGE_SIZE);
        return GameServer.json("data", new JSONArray(rows.subList(from, to)),
                "next_page_url", to < rows.size() ? GameServer.BASE + path.substring(1) + "?page=" + (page + 1) : null);
    }
}
