/*
 * Walks purchases from Home's store tile through both payment routes, a web page and market
 * billing, and checks that neither credits the buyer when payment is not completed. Both tests
 * share buy, which opens the store, waits for the expected pack count and taps one row.
 * Helper.campaign is a static field chosen per test, so it is put back after each one.
 */
package ir.brivania.ui.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.MarketBilling;

import ir.brivania.R;
import ir.brivania.ServerTest;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;

import stubs.server.Users;

public class StoreActivityTest extends ServerTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true); // the store's screen animates for ever
    }

    @After
    public void organicBuild() {
        // Helper.campaign is static and outlives the test, so the market test's change must not
        // leak into the web test that may run after it.
        Helper.campaign = "organic";
    }

    /** Home's store tile, then a tap on the pack at the given row once the packs are listed. */
    private StoreActivity buy(Users.User user, int packs, int row) throws Exception {
        home(user).findViewById(R.id.linier_store).performClick();
        StoreActivity store = next(StoreActivity.class);
        RecyclerView list = store.findViewById(R.id.rec_coin);
        // A row's view holder is null until the row is laid out, so both the pack count and the
        // bound row are awaited before the click.
        waitFor("the packs", () -> list.getAdapter().getItemCount() == packs && list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return store;
    }

    @Test
    public void theWebPaymentPageOpensWithTheTokenAndThePurchaseStaysUnpaid() throws Exception {
        Users.User me = guest();
        // Three packs are expected and the third, at row 2, is tapped; the page URL asserted below
        // carries coin_id=3 for it.
        buy(me, 3, 2);

        WebPaymentActivity payment = next(WebPaymentActivity.class);
        WebView view = payment.findViewById(R.id.web);
        ShadowWebView web = shadowOf(view);
        assertEquals(Helper.UrlCoinPurchase + "?coin_id=3", web.getLastLoadedUrl());
        // The token reaches the page only as a bearer Authorization header on the load, not in the
        // URL.
        assertEquals("Bearer " + Prefs.getToken(app), web.getLastAdditionalHttpHeaders().get("Authorization"));
        // Robolectric's web view loads nothing: fetch the page as it would, then report the load
        HttpURLConnection page = (HttpURLConnection) new URL(web.getLastLoadedUrl()).openConnection();
        web.getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
        // The fetched page must show the pack's price, 20000, which proves the server answered the
        // request carrying those headers.
        assertTrue(new String(page.getInputStream().readAllBytes(), UTF_8).contains("20000"));
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());

        // The purchase check awaited here follows the page load reported just above.
        waitFor("the purchase check", () -> toast(payment).equals("پرداخت انجام نشده است"));
        // An unpaid purchase keeps the payment screen open and leaves the guest's 1000 silver
        // untouched.
        assertFalse(payment.isFinishing());
        assertEquals(1000, me.silver);
    }

    @Test
    public void aMarketPurchaseEndsUnpaid() throws Exception {
        Helper.campaign = "cafebazaar";
        PackageInfo bazaar = new PackageInfo();
        bazaar.packageName = "com.farsitel.bazaar";
        bazaar.applicationInfo = new ApplicationInfo();
        bazaar.applicationInfo.packageName = bazaar.packageName;
        // With the market campaign set, the store needs the market app installed and its billing
        // service bound; the bind intent resolves to a MarketBilling instance.
        shadowOf(app.getPackageManager()).installPackage(bazaar);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND").setPackage("com.farsitel.bazaar"),
                new ComponentName("com.farsitel.bazaar", "BillingService"), new MarketBilling(app));
        Users.User me = guest();
        StoreActivity store = buy(me, 2, 0);

        Activity market = next(MarketBilling.PurchaseActivity.class);
        // Robolectric does not deliver the market activity's result by itself, so it is handed
        // back to the store under request code 10001 with the result code and intent that activity
        // set.
        shadowOf(store).callOnActivityResult(10001, shadowOf(market).getResultCode(), shadowOf(market).getResultIntent());
        assertEquals("خرید با موفقیت انجام نشد !", toast(store));
        assertEquals(1000, me.silver);
    }
}
