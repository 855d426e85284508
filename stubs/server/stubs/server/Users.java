// Stand-in game server: the in-memory user accounts, their tokens and balances.
package stubs.server;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Users {

    public static class User {
        public final int id;
        public String email = "";
        public String password = "";
        public String phone = "";
        public String uniqueId = "";
        public boolean guest = true;
        public String nickname = "";
        public String name = "";
        public String familyName = "";
        public String city = "null";
        public String dateBirth = "";
        public String gender = "OTHER";
        public int character = 1;
        public String invitedBy = "";
        public String fcmToken = "";
        /** The Socket.IO room this user's app joins; routes emit to it. */
        public final String socketToken;
        /** Code sent "by mail/SMS" for a password reset or an account conversion. */
        public String verifyCode = "";
        public int gold = 10, silver = 1000, gem = 0, star = 0, cash = 0, maxSilver = 10000;
        public int scoreEarth, scoreGalaxy, scoreDuel, scoreGoldenTime;
        public int unseenNotify;
        /** Free-form state of the job areas, keyed by area. */
        public final Map<String, Object> data = new ConcurrentHashMap<>();

        User(int id, String socketToken) {
            this.id = id;
            this.socketToken = socketToken;
        }

        public int balance(String coinType) {
            switch (coinType) {
                case "gold": return gold;
                case "silver": return silver;
                case "gem": return gem;
                case "star": return star;
                case "cash": return cash;
                default: throw new Fail(400, "unknown coin type " + coinType);
            }
        }

        public void add(String coinType, int amount) {
            switch (coinType) {
                case "gold": gold += amount; break;
                case "silver": silver += amount; break;
                case "gem": gem += amount; break;
                case "star": star += amount; break;
                case "cash": cash += amount; break;
                default: throw new Fail(400, "unknown coin type " + coinType);
            }
        }

        /** Takes the amount, or answers 402 when the balance is short. */
        public void spend(String coinType, int amount) {
            if (balance(coinType) < amount) throw new Fail(402, "سکه کافی نیست");
            add(coinType, -amount);
        }

        public String characterUrl() {
            return GameServer.BASE + "img/character_" + character + ".png";
        }

        public String characterHeadUrl() {
            return GameServer.BASE + "img/character_head_" + character + ".png";
        }
    }

    private static class Token {
        final User user;
        volatile long expiresAt;

        Token(User user, long expiresAt) {
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    /** How long a new token stays valid. */
    public long ttlMillis = 60 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, User> byId = new ConcurrentHashMap<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();

    public User create() {
        User user = new User(nextId.getAndIncrement(), randomString(16));
        byId.put(user.id, user);
        return user;
    }

    /** A guest account with a generated email and password. */
    public User createGuest() {
        User user = create();
        user.email = "guest" + user.id + "@guest.local";
        user.password = randomString(10);
        user.nickname = "guest" + user.id;
        return user;
    }

    public Collection<User> all() {
        return byId.values();
    }

    public User byId(int id) {
        return byId.get(id);
    }

    public User byEmail(String email) {
        for (User user : byId.values()) if (!email.isEmpty() && user.email.equalsIgnoreCase(email)) return user;
        return null;
    }

    public User byPhone(String phone) {
        for (User user : byId.values()) if (!phone.isEmpty() && user.phone.equals(phone)) return user;
        return null;
    }

    public User byNickname(String nickname) {
        for (User user : byId.values()) if (!nickname.isEmpty() && user.nickname.equalsIgnoreCase(nickname)) return user;
        return null;
    }

    /** The owner of a valid token, or null. */
    public User byToken(String token) {
        Token t = tokens.get(token);
        return t == null || t.expiresAt < System.currentTimeMillis() ? null : t.user;
    }

    /** The owner of a token this server issued, expired or not (for a refresh), or null. */
    public User byIssuedToken(String token) {
        Token t = tokens.get(token);
        return t == null ? null : t.user;
    }

    public String issueToken(User user) {
        String token = randomString(32);
        tokens.put(token, new Token(user, System.currentTimeMillis() + ttlMillis));
        return token;
    }

    /** The token (if this server issued it) now stands for the given user: a login switches the session. */
    public void bind(String token, User user) {
        Token t = tokens.get(token);
        if (t != null) tokens.put(token, new Token(user, t.expiresAt));
    }

    /** Test hook: the token answers 401 from now on (a refresh still knows it). */
    public void expire(String token) {
        Token t = tokens.get(token);
        if (t != null) t.expiresAt = 0;
    }

    public String randomString(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    public String randomCode() {
        return String.valueOf(10000 + random.nextInt(90000));
    }
}
