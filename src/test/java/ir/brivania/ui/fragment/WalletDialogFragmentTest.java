/*
 * Drives the wallet dialog that Home's convert button opens: gold-to-silver conversion with its
 * minimum, cash transfer to the bank with its minimum and saved-card rule, an amount beyond int
 * range, and paged payouts. openWallet must run first, since it sets the home and wallet fields
 * the other helpers read. submit fills a panel's field, taps its button and waits for the exact
 * toast; tab opens a tab and waits for a given row count. Balances are checked on the server's
 * user after each step.
 */
package ir.brivania.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.server.GameServer;
import stubs.server.Users;
import stubs.server.WalletRoutes;

public class WalletDialogFragmentTest extends ServerTest {
    /**
     * Set by openWallet; null until then.
     */
    private HomeActivity home;
    /**
     * The view of the dialog fragment tagged ConvertGoldDialog; every helper searches it for its
     * views.
     */
    private View wallet;

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true); // the wallet's loading logo pulses for ever
    }

    /** Home's convert button opens the wallet on its dashboard, once the balances are in. */
    private void openWallet(Users.User user) throws Exception {
        home = home(user);
        home.findViewById(R.id.btn_convert).performClick();
        waitFor("the wallet", () -> home.getSupportFragmentManager().findFragmentByTag("ConvertGoldDialog") != null);
        wallet = home.getSupportFragmentManager().findFragmentByTag("ConvertGoldDialog").requireView();
        // Waiting for the shown gold to equal the server's makes every later balance check start
        // from loaded data.
        waitFor("the balances", () -> text(R.id.txt_gold_coin).equals(String.valueOf(user.gold)));
    }

    private String text(int id) {
        TextView view = wallet.findViewById(id);
        // Views of tabs not yet shown may be absent, so a missing view reads as empty instead of
        // throwing.
        return view == null ? "" : view.getText().toString();
    }

    /** Taps the button (the first tap opens its panel), with the panel's field filled. */
    private void submit(int button, int field, String value, String toast) {
        // Callers tap once before the first submit to open the panel; the button is enabled once
        // the panel is ready.
        waitFor("the panel", () -> wallet.findViewById(button).isEnabled());
        ((EditText) wallet.findViewById(field)).setText(value);
        wallet.findViewById(button).performClick();
        waitFor(toast, () -> toast(home).equals(toast));
    }

    private RecyclerView tab(int tab, int list, int rows) {
        wallet.findViewById(tab).performClick();
        // The list may not exist until its tab shows, so both its presence and its row count are
        // awaited.
        waitFor(rows + " rows", () -> wallet.findViewById(list) != null
                && ((RecyclerView) wallet.findViewById(list)).getAdapter().getItemCount() == rows);
        return wallet.findViewById(list);
    }

    @Test
    public void goldTurnsToSilverFromThirtyCoins() throws Exception {
        Users.User me = guest();
        me.gold = 40;
        openWallet(me);

        wallet.findViewById(R.id.btn_convert_gold).performClick();
        // 20 is under the 30-coin minimum and is refused with the minimum toast; 30 then converts.
        submit(R.id.btn_convert_gold, R.id.edt_gold, "20", " حداقل تعداد سکه طلا برای تبدیل باید 30 باشد ");
        submit(R.id.btn_convert_gold, R.id.edt_gold, "30", "تبدیل سکه با موفقیت انجام شد ، سکه های نقره به حسابتان واریز شد");
        assertEquals(10, me.gold);
        // 30 gold leaves 40 - 30 = 10, and adds 30 × 10 = 300 silver to the guest's 1000, giving
        // 1300.
        assertEquals(1000 + 30 * 10, me.silver);
        waitFor("the new balance", () -> text(R.id.txt_gold_coin).equals("10"));
    }

    @Test
    public void cashGoesToTheBankOnlyFromFiftyThousandAndWithASavedCard() throws Exception {
        Users.User me = guest();
        WalletRoutes.deposit(me, 60000, "PRIZE", "جایزه مسابقه");
        openWallet(me);

        wallet.findViewById(R.id.btn_transfer_money).performClick();
        // 40000 is below the 50000 minimum; 55000 passes that check but is refused until bank
        // details are saved.
        submit(R.id.btn_transfer_money, R.id.edt_price, "40000", "حداقل مبلغ قابل انتقال 50 هزار تومان است");
        submit(R.id.btn_transfer_money, R.id.edt_price, "55000", "لطفا اطلاعات بانکی خودتان را از بخش اطلاعات بانکی کامل نمایید و سپس دوباره سعی کنید");

        wallet.findViewById(R.id.tab_bank_info).performClick();
        waitFor("the bank form", () -> wallet.findViewById(R.id.edt_name) != null && wallet.findViewById(R.id.edt_name).getVisibility() == View.VISIBLE);
        ((EditText) wallet.findViewById(R.id.edt_name)).setText("علی رضایی");
        submit(R.id.btn_save, R.id.edt_number_cart, "6037991234567890", "اطلاعات با موفقیت ثبت شد");
        // The card number typed in the form must reach the server unchanged.
        assertEquals("6037991234567890", WalletRoutes.state(me).card.getString("credit_card_number"));

        wallet.findViewById(R.id.tab_dashboard).performClick();
        // The dashboard must show the 60000 deposit with a thousands separator before the transfer
        // is tried.
        waitFor("the dashboard", () -> text(R.id.txt_money).equals("60,000"));
        wallet.findViewById(R.id.btn_transfer_money).performClick();
        submit(R.id.btn_transfer_money, R.id.edt_price, "55000", "تبریک , عملیات  ثبت شد برای پیگیری بیشتر به بخش پرداختی ها مراجعه کنید");
        // 60000 - 55000 leaves 5000 cash; the transfer then appears as one payout and the prize as
        // one deposit.
        assertEquals(5000, me.cash);
        tab(R.id.tab_pardakhti, R.id.rec_pardakhti, 1);
        tab(R.id.tab_varizi, R.id.rec_varizi, 1);
    }

    @Test
    public void anAmountTooLargeForAnIntAsksForTheAmountInsteadOfCrashing() throws Exception {
        Users.User me = guest();
        WalletRoutes.deposit(me, 60000, "PRIZE", "جایزه مسابقه");
        openWallet(me);

        wallet.findViewById(R.id.btn_transfer_money).performClick();
        // 99999999999 is larger than Integer.MAX_VALUE, 2147483647, so it cannot be read as an
        // int; the app must ask for an amount and leave the cash at 60000.
        submit(R.id.btn_transfer_money, R.id.edt_price, "99999999999", "لطفا مبلغ مورد نظر برای انتقال را وارد کنید");
        assertEquals(60000, me.cash);
    }

    @Test
    public void payoutsComeAPageAtATime() throws Exception {
        Users.User me = guest();
        for (int i = 0; i < 12; i++) {
            // i % 9 keeps the day between 1 and 9, so the single "0" prefix gives a valid
            // two-digit day for all 12 payouts.
            WalletRoutes.state(me).payouts.add(GameServer.json("amount", "50000", "date", "2024-01-0" + (1 + i % 9),
                    "time", "10:00:00", "transaction_number", "T" + i, "description", "واریز شد"));
        }
        openWallet(me);

        // Only 10 of the 12 come first; scrolling to the end must fetch the remaining 2.
        RecyclerView payouts = tab(R.id.tab_pardakhti, R.id.rec_pardakhti, 10);
        payouts.scrollBy(0, 10000);
        waitFor("the second page", () -> payouts.getAdapter().getItemCount() == 12);
    }
}
