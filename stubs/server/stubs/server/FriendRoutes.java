// Stand-in game server: friends, friend requests, profiles, private and global chat, and friends' online state over Socket.IO.
package stubs.server;

import static stubs.server.GameServer.V1;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FriendRoutes {

    /** A friend request, or a chat message (private when to > 0, global otherwise). */
    static class Entry {
        final String id;
        final int from, to;
        final String text, date;
        boolean seen;
        final Set<Integer> reportedBy = new HashSet<>();

        Entry(String id, int from, int to, String text) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.text = text;
            this.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
    }

    /** The ids of the user's friends (AccountRoutes counts them). */
    @SuppressWarnings("unchecked")
    public static Set<Integer> friends(Users.User user) {
        return (Set<Integer>) user.data.computeIfAbsent("friends", key -> ConcurrentHashMap.newKeySet());
    }

    public static boolean online(GameServer s, Users.User user) {
        return s.sockets.clientsIn(user.socketToken) > 0;
    }

    /** The last planet (1..6) open to the user in the galaxy; the friend rows and cards take their colour from it. */
    static int galaxyStatus(Users.User user) {
        int planet = 1;
        while (planet < GalaxyRoutes.PLANETS && GalaxyRoutes.planetOpen(user, planet + 1)) planet++;
        return planet;
    }

    static void register(GameServer s) {
        List<Entry> requests = new ArrayList<>();
        List<Entry> chats = new ArrayList<>();
        List<Entry> global = new ArrayList<>();

        s.sockets.onJoin(room -> presence(s, room, "friend.online"));
        s.sockets.onLeave(room -> presence(s, room, "friend.offline"));

        s.get(V1 + "duel-friend-list", req -> {
            Users.User me = req.user();
            List<JSONObject> rows = new ArrayList<>();
            for (int id : friends(me)) {
                Users.User friend = s.users.byId(id);
                int unread = 0;
                for (Entry chat : chats) if (chat.from == id && chat.to == me.id && !chat.seen) unread++;
                rows.add(card(friend, "_id", me.id + "-" + id, "user_id", me.id, "friend_id", id,
                        "unread_message", unread, "online", online(s, friend)));
            }
            int pending = 0;
            for (Entry request : requests) if (request.to == me.id) pending++;
            JSONObject res = GameServer.json("data", HistoryRoutes.page(rows, req, V1 + "duel-friend-list"));
            res.put("count_request_friend", pending);
            return Res.ok(res);
        });

        s.get(V1 + "duel-friend-request-list", req -> {
            Users.User me = req.user();
            List<JSONObject> rows = new ArrayList<>();
            for (Entry request : requests) {
                if (request.to == me.id) {
                    rows.add(card(s.users.byId(request.from), "_id", request.id, "user_id", me.id, "friend_id", request.from));
                }
            }
            return Res.ok("data", HistoryRoutes.page(rows, req, V1 + "duel-friend-request-list"));
        });

        s.post(V1 + "duel-friend-request-confirm", req -> {
            Users.User me = req.user();
            Entry request = null;
            for (Entry r : requests) if (r.id.equals(req.str("request_id")) && r.to == me.id) request = r;
            if (request == null) throw new Fail(402, "درخواست دوستی پیدا نشد");
            requests.remove(request);
            if (req.str("confirm").equals("true")) {
                friends(me).add(request.from);
                friends(s.users.byId(request.from)).add(me.id);
            }
            return Res.ok("msg", "ok");
        });

        // Search by nickname: the user's card, or 404 with an invite text and link to share.
        s.post(V1 + "add-friends", req -> {
            Users.User me = req.user();
            Users.User user = s.users.byNickname(req.need("nickname"));
            if (user == null) {
                throw new Fail(404, GameServer.json("link", GameServer.BASE,
                        "text", "بازی رو نصب کن و موقع ثبت نام کد معرف " + me.nickname + " رو وارد کن تا سکه هدیه بگیری"));
            }
            if (user == me) throw new Fail(402, "این نام کاربری خودت است");
            return Res.ok("data", card(user, "id", user.id, "friend_exist", friends(me).contains(user.id)));
        });

        s.post(V1 + "duel-request-friend-game", req -> {
            Users.User me = req.user();
            Users.User user = s.users.byId(req.num("user_id"));
            if (user == null || user == me) throw new Fail(402, "کاربر پیدا نشد");
            if (friends(me).contains(user.id)) throw new Fail(402, "این کاربر در لیست دوستانت هست");
            for (Entry r : requests) {
                if (r.from == me.id && r.to == user.id) throw new Fail(402, "درخواست دوستی قبلا ارسال شده است");
            }
            requests.add(new Entry(s.users.randomString(12), me.id, user.id, ""));
            return Res.ok("msg", "ok");
        });

        s.post(V1 + "profile-user", req -> {
            Users.User me = req.user();
            Users.User user = s.users.byId(req.num("friend_id"));
            if (user == null) throw new Fail(404, "کاربر پیدا نشد");
            return Res.ok("data", GameServer.json("name", user.nickname, "count_friend", friends(user).size(),
                    "gender", user.gender, "city", user.city, "score_earth", user.scoreEarth,
                    "score_galaxy", user.scoreGalaxy, "score_duel", user.scoreDuel,
                    "score_golden_time", user.scoreGoldenTime, "user_is_online", online(s, user) ? 1 : 0,
                    "user_is_friend", friends(me).contains(user.id), "character", user.characterUrl()));
        });

        s.post(V1 + "profile-un-friend", req -> {
            Users.User me = req.user();
            int id = req.num("friend_id");
            if (!friends(me).remove(id)) throw new Fail(402, "این کاربر در لیست دوستانت نیست");
            friends(s.users.byId(id)).remove(me.id);
            return Res.ok("msg", "ok");
        });

        // The newest message first; next_page_url is posted to again with the same friend_id.
        s.post(V1 + "duel-friend-private-chat", req -> {
            Users.User me = req.user();
            int id = friendOf(me, req);
            List<JSONObject> rows = new ArrayList<>();
            for (int i = chats.size() - 1; i >= 0; i--) {
                Entry chat = chats.get(i);
                if (chat.from == me.id && chat.to == id || chat.from == id && chat.to == me.id) {
                    rows.add(GameServer.json("_id", chat.id, "user_id", chat.from, "text", chat.text,
                            "date", chat.date, "seen", chat.seen ? 1 : 0));
                }
            }
            return Res.ok("data", HistoryRoutes.page(rows, req, V1 + "duel-friend-private-chat"));
        });

        s.post(V1 + "duel-friend-private-chat-send", req -> {
            Users.User me = req.user();
            int id = friendOf(me, req);
            if (req.str("text").isEmpty()) throw new Fail(402, "لطفا پیام خود را وارد کنید");
            chats.add(new Entry(s.users.randomString(12), me.id, id, req.str("text")));
            int unread = 0;
            for (Entry chat : chats) if (chat.from == me.id && chat.to == id && !chat.seen) unread++;
            s.sockets.emit(s.users.byId(id), "message.receive", GameServer.json("data_user",
                    card(me, "friend_id", me.id, "unread_message", unread, "text", req.str("text"))));
            return Res.ok("msg", "ok");
        });

        s.post(V1 + "duel-friend-private-chat-seen", req -> {
            Users.User me = req.user();
            int id = friendOf(me, req);
            for (Entry chat : chats) if (chat.from == id && chat.to == me.id) chat.seen = true;
            return Res.ok("msg", "ok");
        });

        s.get(V1 + "duel-global-chat", req -> {
            req.user();
            List<JSONObject> rows = new ArrayList<>();
            for (int i = global.size() - 1; i >= 0; i--) {
                rows.add(globalJson(s, global.get(i)).put("date", global.get(i).date));
            }
            return Res.ok("data", HistoryRoutes.page(rows, req, V1 + "duel-global-chat"));
        });

        // Everyone connected gets the message; each app leaves out its own.
        s.post(V1 + "duel-global-chat-send", req -> {
            Users.User me = req.user();
            if (req.str("text").isEmpty()) throw new Fail(402, "لطفا پیام خود را وارد کنید");
            Entry chat = new Entry(s.users.randomString(12), me.id, 0, req.str("text"));
            global.add(chat);
            for (Users.User user : s.users.all()) s.sockets.emit(user, "global.chat", GameServer.json("data", globalJson(s, chat)));
            return Res.ok("msg", "ok");
        });

        s.post(V1 + "duel-global-chat-report", req -> {
            Users.User me = req.user();
            for (Entry chat : global) {
                if (chat.id.equals(req.str("chat_id"))) {
                    if (!chat.reportedBy.add(me.id)) throw new Fail(402, "این پیام را قبلا گزارش کرده ای");
                    return Res.ok("msg", "ok");
                }
            }
            throw new Fail(402, "پیام پیدا نشد");
        });
    }

    /** The friend_id of a chat request, which must be one of the caller's friends. */
    private static int friendOf(Users.User me, Req req) {
        int id = req.num("friend_id");
        if (!friends(me).contains(id)) throw new Fail(402, "این کاربر در لیست دوستانت نیست");
        return id;
    }

    /** A user's public card (nickname, character, galaxy status and score) plus the given keys. */
    static JSONObject card(Users.User user, Object... more) throws Exception {
        JSONObject json = GameServer.json(more);
        return json.put("nickname", user.nickname).put("character", user.characterUrl())
                .put("galaxy_status", galaxyStatus(user)).put("score_galaxy", user.scoreGalaxy);
    }

    private static JSONObject globalJson(GameServer s, Entry chat) throws Exception {
        Users.User user = s.users.byId(chat.from);
        return GameServer.json("_id", chat.id, "user_id", chat.from, "text", chat.text,
                "nickname", user.nickname, "character", user.characterUrl());
    }

    /** Tells the friends of the user whose room this is that the user came or went. */
    private static void presence(GameServer s, String room, String event) {
        for (Users.User user : s.users.all()) {
            if (!user.socketToken.equals(room)) continue;
            for (int id : friends(user)) {
                s.sockets.emit(s.users.byId(id), event, GameServer.json("data_user", GameServer.json("friend_id", user.id)));
            }
        }
    }
}
