// Stand-in game server: the announcements list (paged), marking one seen, and support messages.
package stubs.server;

import static stubs.server.GameServer.V1;
import static stubs.server.GameServer.WS;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NotifyRoutes {
    public static class Notice {
        public int id;
        public String topic, body, type = "public";
        public boolean seen;
    }

    /** A message a user sent to support. */
    public static class Support {
        public String title, body;
    }

    @SuppressWarnings("unchecked")
    public static List<Notice> notices(Users.User user) {
        return (List<Notice>) user.data.computeIfAbsent("notices", key -> new ArrayList<Notice>());
    }

    @SuppressWarnings("unchecked")
    public static List<Support> supports(Users.User user) {
        return (List<Support>) user.data.computeIfAbsent("supports", key -> new ArrayList<Support>());
    }

    /** Sends the user an announcement; it counts as unseen until opened. */
    public static Notice notify(Users.User user, String topic, String body) {
        List<Notice> notices = notices(user);
        Notice notice = new Notice();
        notice.id = notices.size() + 1;
        notice.topic = topic;
        notice.body = body;
        notices.add(notice);
        user.unseenNotify++;
        return notice;
    }

    static void register(GameServer s) {
        // Newest first, a page at a time.
        s.get(V1 + "notify", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Notice n : notices(req.user())) {
                rows.add(0, GameServer.json("id", n.id, "topic", n.topic, "body", n.body, "type", n.type,
                        "seen_flag", n.seen ? 1 : 0));
            }
            return Res.ok("msg", GameServer.json("up_table", HistoryRoutes.page(rows, req, V1 + "notify")));
        });

        s.post(WS + "set-seen-notify", req -> {
            Users.User user = req.user();
            for (Notice n : notices(user)) {
                if (String.valueOf(n.id).equals(req.str("notify_id"))) {
                    if (!n.seen) user.unseenNotify--;
                    n.seen = true;
                    return Res.ok("msg", "ok");
                }
            }
            throw new Fail(404, "اعلان یافت نشد");
        });

        s.post(WS + "set-support", req -> {
            Users.User user = req.user();
            Support support = new Support();
            support.title = req.need("title");
            support.body = req.need("body");
            supports(user).add(support);
            return Res.ok("msg", "ok");
        });
    }
}
