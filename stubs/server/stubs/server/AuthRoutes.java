// Stand-in game server: guest accounts, login, tokens, register, forgot password, the old phone login and converting a phone account.
package stubs.server;

import static stubs.server.GameServer.V1;
import static stubs.server.GameServer.WS;

import java.util.regex.Pattern;

public class AuthRoutes {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    static void register(GameServer s) {
        Users users = s.users;

        s.post(WS + "user-init", req -> {
            Users.User user = users.createGuest();
            user.uniqueId = req.str("unique_id");
            return Res.ok("data", GameServer.json("email", user.email, "password", user.password));
        });

        // checkUser: stored email/password (or a phone, for the old phone accounts) -> a new token.
        s.post(WS + "check-user", req -> {
            Users.User user;
            if (!req.str("phone").isEmpty()) {
                user = users.byPhone(req.str("phone"));
                if (user == null) throw new Fail(402, "کاربری با این شماره یافت نشد");
            } else {
                user = users.byEmail(req.str("email"));
                if (user == null || !user.password.equals(req.str("password"))) {
                    throw new Fail(400, "ایمیل یا رمز عبور اشتباه است");
                }
            }
            if (!req.str("unique_id").isEmpty()) user.uniqueId = req.str("unique_id");
            return Res.ok("token", users.issueToken(user), "socket_token", user.socketToken,
                    "Unseen_notify", user.unseenNotify, "android_update", s.androidUpdate, "url_update", s.urlUpdate);
        });

        // An expired token this server issued is still good for a new one.
        s.get(V1 + "token-refresh", req -> {
            Users.User user = users.byIssuedToken(req.token);
            if (user == null) throw new Fail(401, "Unauthenticated.");
            return Res.ok("token", users.issueToken(user));
        });

        // Login (and register, convert) also moves the caller's token over to the account.
        s.post(V1 + "login", req -> {
            Users.User user = users.byEmail(req.need("email"));
            if (user == null || !user.password.equals(req.str("password"))) {
                throw new Fail(400, "ایمیل یا رمز عبور اشتباه است");
            }
            user.uniqueId = req.str("unique_id");
            users.bind(req.token, user);
            return Res.ok("msg", "ok");
        });

        // A guest who registers keeps the account (and its coins) under the new email.
        s.post(V1 + "user-register", req -> {
            Users.User caller = req.token.isEmpty() ? null : req.user();
            String email = checkEmail(req);
            String password = checkPassword(req);
            if (users.byEmail(email) != null) throw new Fail(400, "این ایمیل قبلا ثبت شده است");
            Users.User user = caller != null && caller.guest ? caller : users.create();
            user.email = email;
            user.password = password;
            user.guest = false;
            user.uniqueId = req.str("unique_id");
            users.bind(req.token, user);
            return Res.ok("msg", "ok");
        });

        s.post(V1 + "check-nickname", req -> {
            checkNickname(users, req.userOrNull(), req.str("nickname"));
            return Res.ok("msg", "ok");
        });

        s.post(WS + "set-info", req -> {
            Users.User user = req.user();
            String gender = req.str("gender");
            if (!gender.equals("MEN") && !gender.equals("FEMALE") && !gender.equals("OTHER")) {
                throw new Fail(400, "جنسیت را انتخاب کنید");
            }
            if (req.body.has("nickname")) user.nickname = checkNickname(users, user, req.str("nickname"));
            if (req.body.has("name")) user.name = req.need("name");
            String invited = req.str("user_invited");
            Users.User inviter = users.byNickname(invited);
            if (!invited.isEmpty() && (inviter == null || inviter == user)) throw new Fail(400, "کد معرف معتبر نیست");
            user.gender = gender;
            user.invitedBy = invited;
            return Res.ok("msg", "ok");
        });

        s.post(V1 + "user-forgot-password", req -> {
            Users.User user = users.byEmail(req.need("email"));
            if (user == null) throw new Fail(400, "کاربری با این ایمیل یافت نشد");
            // The reset code is only kept on the account, and nothing is sent to the user's email
            // here.
            user.verifyCode = users.randomCode();
            return Res.ok("msg", "ok");
        });

        s.post(V1 + "user-forgot-password-verify", req -> {
            codeOwner(users.byEmail(req.need("email")), req);
            return Res.ok("msg", "ok");
        });

        s.post(V1 + "user-forgot-set-password", req -> {
            Users.User user = codeOwner(users.byEmail(req.need("email")), req);
            user.password = checkPassword(req);
            user.verifyCode = "";
            return Res.ok("msg", "ok");
        });

        // The old phone login: a 4-digit code "by SMS" (the app takes the last 4 digits in a row), a new
        // number gets an account that still needs a gender and name (flag_get_info 1).
        s.post(WS + "check-verify-phone", req -> {
            String phone = req.need("phone");
            Users.User user = users.byPhone(phone);
            if (user == null) {
                user = users.create();
                user.phone = phone;
                user.guest = false;
                user.invitedBy = req.str("user_invited");
            }
            // The 4-digit code, from 1000 to 9999, is only stored on the account, and no SMS goes
            // out here. check-verify-code then accepts only this stored value, and only until it
            // is cleared.
            user.verifyCode = String.valueOf(1000 + s.random.nextInt(9000));
            return Res.ok("msg", "ok");
        });

        s.post(WS + "check-verify-code", req -> {
            Users.User user = codeOwner(users.byPhone(req.need("phone")), req);
            user.verifyCode = "";
            user.uniqueId = req.str("unique_id");
            return Res.ok("flag_get_info", user.name.isEmpty() ? 1 : 0);
        });

        s.post(V1 + "refresh-account", req -> {
            Users.User user = users.byPhone(req.need("phone"));
            if (user == null) throw new Fail(400, "کاربری با این شماره یافت نشد");
            user.verifyCode = users.randomCode();
            return Res.ok("msg", "ok");
        });

        s.post(V1 + "refresh-account-active", req -> {
            codeOwner(users.byPhone(req.need("phone")), req);
            return Res.ok("msg", "ok");
        });

        s.post(V1 + "refresh-update-info", req -> {
            Users.User user = codeOwner(users.byPhone(req.need("phone")), req);
            String email = checkEmail(req);
            Users.User owner = users.byEmail(email);
            if (owner != null && owner != user) throw new Fail(400, "این ایمیل قبلا ثبت شده است");
            String password = checkPassword(req);
            user.nickname = checkNickname(users, user, req.str("nickname"));
            user.email = email;
            user.password = password;
            user.gender = req.str("gender");
            user.uniqueId = req.str("unique_id");
            user.guest = false;
            user.verifyCode = "";
            users.bind(req.token, user);
            return Res.ok("msg", "ok");
        });
    }

    private static String checkEmail(Req req) {
        String email = req.need("email");
        if (!EMAIL.matcher(email).matches()) throw new Fail(400, "ایمیل معتبر نیست");
        return email;
    }

    private static String checkPassword(Req req) {
        String password = req.str("password");
        if (password.length() < 6) throw new Fail(400, "رمز عبور باید حداقل ۶ حرف باشد");
        return password;
    }

    /** The nickname if it is long enough and nobody else has it; 400 otherwise. */
    private static String checkNickname(Users users, Users.User self, String nickname) {
        if (nickname.length() < 3) throw new Fail(400, "نام کاربری کوتاه است");
        Users.User owner = users.byNickname(nickname);
        if (owner != null && owner != self) throw new Fail(400, "این نام کاربری قبلا انتخاب شده است");
        return nickname;
    }

    private static Users.User codeOwner(Users.User user, Req req) {
        if (user == null || user.verifyCode.isEmpty() || !user.verifyCode.equals(req.str("verify_code"))) {
            throw new Fail(400, "کد تایید اشتباه است");
        }
        return user;
    }
}
