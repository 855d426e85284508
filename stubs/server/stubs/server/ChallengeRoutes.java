// Stand-in game server: challenging a friend to a duel; the challenge and its answer reach the other side over Socket.IO.
package stubs.server;

import static stubs.server.GameServer.V1;
import static stubs.server.GameServer.json;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ChallengeRoutes {

    /** A challenge on a stake package, from one friend to the other; accepted once the other confirms. */
    static class Challenge {
        final String id;
        final Users.User from, to;
        final DuelRoutes.Pack pack;
        boolean accepted;

        Challenge(String id, Users.User from, Users.User to, DuelRoutes.Pack pack) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.pack = pack;
        }
    }

    static void register(GameServer s) {
        Map<String, Challenge> challenges = new HashMap<>();

        // The friend gets challenge.request while online; the challenger must afford the stake.
        s.post(V1 + "challenge-request", req -> {
            Users.User me = req.user();
            Users.User friend = s.users.byId(req.num("friend_id"));
            if (friend == null || !FriendRoutes.friends(me).contains(friend.id)) {
                throw new Fail(402, "این کاربر در لیست دوستانت نیست");
            }
            if (!FriendRoutes.online(s, friend)) throw new Fail(402, "دوستت آنلاین نیست");
            DuelRoutes duels = DuelRoutes.of(s);
            DuelRoutes.Pack pack = duels.pack(req.num("package_id"));
            duels.afford(me, pack);
            Challenge challenge = new Challenge(s.users.randomString(16), me, friend, pack);
            challenges.put(challenge.id, challenge);
            s.sockets.emit(friend, "challenge.request", offer(challenge, me));
            return Res.ok("msg", "ok");
        });

        // First the challenged friend accepts (the challenger gets confirm.challenge.request), then the
        // challenger confirms too and the duel starts for both.
        s.post(V1 + "challenge-confirm-request", req -> {
            Users.User me = req.user();
            Challenge challenge = challenges.get(req.str("challenge_id"));
            if (challenge == null) throw new Fail(404, "درخواست بازی پیدا نشد");
            DuelRoutes duels = DuelRoutes.of(s);
            int friendId = req.num("friend_id");
            if (me == challenge.to && friendId == challenge.from.id && !challenge.accepted) {
                duels.afford(me, challenge.pack);
                challenge.accepted = true;
                s.sockets.emit(challenge.from, "confirm.challenge.request", offer(challenge, me));
            } else if (me == challenge.from && friendId == challenge.to.id && challenge.accepted) {
                challenges.remove(challenge.id);
                duels.begin(challenge.from, challenge.to, challenge.pack, ".challenge");
            } else {
                throw new Fail(402, "درخواست بازی معتبر نیست");
            }
            return Res.ok("data", duels.card(me));
        });
    }

    /** The challenge as the other side's panel reads it, with the sender's card. */
    private static JSONObject offer(Challenge challenge, Users.User sender) {
        DuelRoutes.Pack pack = challenge.pack;
        return json("package", json("challenge_id", challenge.id, "award", pack.award, "coin_type", pack.coinType,
                        "essential_coin", pack.essentialCoin),
                "data_user", json("user_id", sender.id, "name", sender.nickname, "character", sender.characterUrl()));
    }
}
