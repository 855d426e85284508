// Stand-in game server: shake, players near each other (by the location they send) invite one another to a duel.
package stubs.server;

import static stubs.server.GameServer.V1;
import static stubs.server.GameServer.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShakeRoutes {
    /** Players farther apart than this (metres) do not see each other. */
    public static final int RADIUS = 10000;

    /** A player on the shake screen: where, the token others address them by, the invitations got (by inviter token). */
    public static class Presence {
        public double latitude, longitude;
        public String token;
        public final Map<String, DuelRoutes.Pack> invites = new HashMap<>();
    }

    public static Presence presence(Users.User user) {
        return (Presence) user.data.get("shake");
    }

    /** The players on the shake screen now. */
    public static List<Users.User> ready(GameServer s) {
        List<Users.User> list = new ArrayList<>();
        for (Users.User user : s.users.all()) if (presence(user) != null) list.add(user);
        return list;
    }

    static void register(GameServer s) {
        s.post(V1 + "duel-shake-ready", req -> {
            Users.User user = req.user();
            Presence me = presence(user);
            if (me == null) {
                me = new Presence();
                me.token = s.users.randomString(20);
                user.data.put("shake", me);
            }
            try {
                me.latitude = Double.parseDouble(req.need("latitude"));
                me.longitude = Double.parseDouble(req.need("longitude"));
            } catch (NumberFormatException e) {
                throw new Fail(400, "موقعیت نامعتبر است");
            }
            JSONArray list = new JSONArray();
            for (Users.User other : near(s, user)) {
                int distance = distance(me, presence(other));
                if (list.length() < 10) list.put(card(other, distance).put("token", presence(other).token));
                s.sockets.emit(other, "add.shake", json("data_user", card(user, distance).put("token", me.token)));
            }
            return Res.ok("data", list);
        });

        s.get(V1 + "duel-shake-close", req -> {
            Users.User user = req.user();
            Presence me = presence(user);
            if (me != null) {
                for (Users.User other : near(s, user)) {
                    s.sockets.emit(other, "nearly.close.shake", json("data_user", json("token", me.token)));
                    presence(other).invites.remove(me.token);
                }
                user.data.remove("shake");
            }
            return Res.ok("msg", "ok");
        });

        // The packages both players can stake.
        s.post(V1 + "duel-shake-package", req -> {
            Users.User user = req.user();
            Users.User partner = byToken(s, req.str("partner_token"));
            JSONArray list = new JSONArray();
            for (DuelRoutes.Pack pack : DuelRoutes.of(s).packs) {
                if (user.balance(pack.coinType) >= pack.essentialCoin && partner.balance(pack.coinType) >= pack.essentialCoin) {
                    list.put(pack.json("image"));
                }
            }
            return Res.ok("data", list);
        });

        s.post(V1 + "duel-shake-select-package", req -> {
            Users.User user = req.user();
            Presence me = here(user);
            Users.User partner = byToken(s, req.str("partner_token"));
            DuelRoutes.Pack pack = DuelRoutes.of(s).pack(req.num("package_id"));
            DuelRoutes.of(s).afford(user, pack);
            presence(partner).invites.put(me.token, pack);
            JSONObject from = json("name", user.nickname, "character", user.characterUrl(), "partner_token", me.token);
            s.sockets.emit(partner, "shake.request.game", json("package", pack.json("image"), "data_user", from));
            return Res.ok("msg", "ok");
        });

        // Accepting an invitation starts the duel: start.game.shake and question.game.shake to both.
        s.post(V1 + "duel-shake-start-game", req -> {
            Users.User user = req.user();
            Presence me = here(user);
            Users.User inviter = byToken(s, req.str("partner_token"));
            DuelRoutes.Pack pack = me.invites.get(req.str("partner_token"));
            if (pack == null || pack.id != req.num("package_id")) throw new Fail(402, "درخواست بازی یافت نشد");
            DuelRoutes.of(s).afford(inviter, pack);
            DuelRoutes.of(s).afford(user, pack);
            me.invites.remove(req.str("partner_token"));
            DuelRoutes.of(s).begin(inviter, user, pack, ".shake");
            return Res.ok("msg", "ok");
        });
    }

    private static Presence here(Users.User user) {
        Presence me = presence(user);
        if (me == null) throw new Fail(402, "ابتدا وارد شیک شوید");
        return me;
    }

    private static Users.User byToken(GameServer s, String token) {
        for (Users.User user : ready(s)) if (presence(user).token.equals(token)) return user;
        throw new Fail(402, "حریف دیگر در دسترس نیست");
    }

    /** The other players on the shake screen within RADIUS, nearest first. */
    private static List<Users.User> near(GameServer s, Users.User user) {
        List<Users.User> list = new ArrayList<>();
        for (Users.User other : ready(s)) {
            if (other != user && distance(presence(user), presence(other)) <= RADIUS) list.add(other);
        }
        list.sort((a, b) -> distance(presence(user), presence(a)) - distance(presence(user), presence(b)));
        return list;
    }

    private static JSONObject card(Users.User user, int distance) {
        return json("user_id", user.id, "name", user.nickname, "character", user.characterUrl(), "distance", distance);
    }

    /** Great-circle distance in metres. */
    static int distance(Presence a, Presence b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
