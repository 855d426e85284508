// Stand-in game server: the wallet (cash balance, gold exchange, bank card, deposits and payouts); no bank is rebuilt, so a payout stays waiting.
package stubs.server;

import static stubs.server.GameServer.V1;

import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class WalletRoutes {
    /** One gold coin is worth 1 + RATE_CASH toman, or 1 + RATE_SILVER silver coins. */
    static final double RATE_CASH = 999, RATE_SILVER = 9;
    static final int MIN_GOLD = 30, MIN_CASH = 50000;

    public static class State {
        public JSONObject card;
        /** Newest first. */
        public final List<JSONObject> deposits = new ArrayList<>(), payouts = new ArrayList<>();
    }

    public static State state(Users.User user) {
        return (State) user.data.computeIfAbsent("wallet", key -> new State());
    }

    /** Money paid into the wallet (a prize won elsewhere). */
    public static void deposit(Users.User user, int amount, String type, String description) {
        user.cash += amount;
        state(user).deposits.add(0, GameServer.json("amount", String.valueOf(amount), "date", LocalDate.now().toString(),
                "time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")), "type", type, "description", description));
    }

    static void register(GameServer s) {
        s.get(V1 + "wallet-status", req -> {
            Users.User user = req.user();
            return Res.ok("msg", GameServer.json("repository_gold", user.gold, "repository_cash", user.cash,
                    "rate_exchange_cash", RATE_CASH, "rate_exchange_silver", RATE_SILVER, "repository_silver", user.silver));
        });

        s.post(V1 + "wallet-exchange-gold", req -> {
            Users.User user = req.user();
            int gold = req.num("count_gold_coin");
            if (gold < MIN_GOLD) throw new Fail(402, "حداقل تعداد سکه طلا برای تبدیل باید " + MIN_GOLD + " باشد");
            user.spend("gold", gold);
            user.add("silver", (int) (gold * RATE_SILVER) + gold);
            return Res.ok("msg", "ok");
        });

        s.get(V1 + "wallet-credit-card-info", req -> Res.ok("msg", state(req.user()).card));

        s.post(V1 + "wallet-credit-card-update", req -> {
            State state = state(req.user());
            String name = req.need("account_user_name");
            String number = req.need("credit_card_number");
            if (name.length() < 4 || name.length() > 30) throw new Fail(402, "نام صاحب حساب باید بین 4 تا 30 حرف باشد");
            if (!number.matches("\\d{16}")) throw new Fail(402, "شماره کارت باید 16 رقم باشد");
            state.card = GameServer.json("account_user_name", name, "credit_card_number", number);
            return Res.ok("msg", "ok");
        });

        // The cash goes first, then gold at its cash value; the payout waits for the bank.
        s.post(V1 + "wallet-exchange-cash", req -> {
            Users.User user = req.user();
            State state = state(user);
            int amount = req.num("cash_amount");
            if (state.card == null) throw new Fail(402, "لطفا ابتدا اطلاعات بانکی خود را ثبت کنید");
            if (amount < MIN_CASH) throw new Fail(402, "حداقل مبلغ قابل انتقال 50 هزار تومان است");
            int rest = Math.max(0, amount - user.cash);
            int gold = (int) Math.ceil(rest / (RATE_CASH + 1));
            if (gold > user.gold) throw new Fail(402, "موجودی حساب کافی نمی باشد");
            user.cash = Math.max(0, user.cash - amount);
            user.gold -= gold;
            state.payouts.add(0, GameServer.json("amount", String.valueOf(amount), "date", LocalDate.now().toString(),
                    "time", null, "transaction_number", null, "description", "در انتظار واریز به کارت " + state.card.getString("credit_card_number")));
            return Res.ok("msg", "ok");
        });

        s.get(V1 + "wallet-varizi-list", req -> Res.ok("msg", HistoryRoutes.page(state(req.user()).deposits, req, V1 + "wallet-varizi-list")));
        s.get(V1 + "wallet-pardakhti-list", req -> Res.ok("msg", HistoryRoutes.page(state(req.user()).payouts, req, V1 + "wallet-pardakhti-list")));
    }
}
