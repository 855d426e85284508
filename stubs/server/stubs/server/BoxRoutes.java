// Stand-in game server: the prize club; a request spends the prize's gold and needs its stars.
package stubs.server;

import static stubs.server.GameServer.V1;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class BoxRoutes {
    /** id, name, gold, stars. */
    static final Object[][] PRIZES = {{1, "هدفون", 50, 10}, {2, "کارت هدیه", 100, 30}, {3, "گوشی همراه", 1000, 200}};

    /** The prizes the user asked for, by id. */
    @SuppressWarnings("unchecked")
    public static List<Integer> requests(Users.User user) {
        return (List<Integer>) user.data.computeIfAbsent("box", key -> new ArrayList<Integer>());
    }

    static void register(GameServer s) {
        s.get(V1 + "awards-club", req -> {
            req.user();
            JSONArray list = new JSONArray();
            for (Object[] prize : PRIZES) {
                list.put(GameServer.json("id", prize[0], "name", prize[1],
                        "image_baner", Assets.imageUrl("box_banner_" + prize[0]),
                        "object_image", Assets.imageUrl("box_prize_" + prize[0]),
                        "essential_coin", prize[2], "essential_star", prize[3]));
            }
            return Res.ok("msg", list);
        });

        s.post(V1 + "awards-club-request", req -> {
            Users.User user = req.user();
            int id = req.num("award_id");
            for (Object[] prize : PRIZES) {
                if ((Integer) prize[0] != id) continue;
                if (user.star < (Integer) prize[3]) throw new Fail(402, "ستاره های شما به مقدار کافی نیست");
                user.spend("gold", (Integer) prize[2]);
                // The request is only recorded in the user's data, and nothing further is done
                // with it here.
                requests(user).add(id);
                return Res.ok("msg", "ok");
            }
            throw new Fail(402, "جایزه پیدا نشد");
        });
    }
}
