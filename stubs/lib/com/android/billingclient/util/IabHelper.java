// Stand-in for the market in-app billing helper IabHelper (not served by any registry): no market here, so nothing is owned and every purchase flow ends unpaid (user cancelled).
package com.android.billingclient.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The constructor ignores its context and public key, so no purchase signature is checked, and
 * startSetup reports success even where no billing service exists, where the library's helper
 * reports a billing-unavailable failure.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    private static final String TAG = "IabHelper";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MarketIntentFactorySDK market;
    private boolean debugLogging;
    private boolean disposed;
    private String asyncOperation;
    private Intent fillInIntent;

    public IabHelper(Context context, String base64PublicKey, MarketIntentFactorySDK market) {
        this.market = market;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void setFillInIntent(Intent intent) {
        fillInIntent = intent;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        log("Starting in-app billing setup with " + market);
        handler.post(() -> {
            if (!disposed)
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        startAsync("refresh inventory");
        handler.post(() -> {
            endAsync();
            if (!disposed)
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory());
        });
    }

    /**
     * Unlike the library's helper, which starts the market's buy intent for the given request
     * code, no activity is started here, so activity, requestCode and extraData go unused and
     * handleActivityResult never takes part.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, final OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        startAsync("launchPurchaseFlow");
        log("Purchase of " + sku + " requested" + (fillInIntent != null ? " with fill-in data" : "") + "; no market, so it ends unpaid.");
        handler.post(() -> {
            endAsync();
            if (!disposed)
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
        });
    }

    /** No market activity is ever launched, so no activity result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        startAsync("consume");
        handler.post(() -> {
            endAsync();
            if (!disposed)
                listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned."));
        });
    }

    public void disposeWhenFinished() {
        disposed = true;
    }

    private void startAsync(String operation) throws IabAsyncInProgressException {
        if (asyncOperation != null)
            throw new IabAsyncInProgressException("Can't start async operation (" + operation + ") because another async operation (" + asyncOperation + ") is in progress.");
        asyncOperation = operation;
    }

    private void endAsync() {
        asyncOperation = null;
    }

    private void log(String message) {
        if (debugLogging)
            Log.d(TAG, message);
    }
}
