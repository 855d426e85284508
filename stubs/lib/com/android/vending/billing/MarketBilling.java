// Stand-in for a market app's in-app billing service (the market is not rebuilt): its payment screen takes no payment, so every purchase ends unpaid.
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

/**
 * The binder a market's billing service hands to a bound app. Only billing API 3 with in-app
 * items is supported. The buy intent opens PurchaseActivity, which ends with RESULT_CANCELED and
 * RESPONSE_CODE 1 (user canceled), as a market does when no payment is made.
 */
public class MarketBilling extends IInAppBillingService.Stub {
    private static final int OK = 0, USER_CANCELED = 1, UNAVAILABLE = 3, ITEM_NOT_OWNED = 8;

    private final Context context;

    public MarketBilling(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && "inapp".equals(type) ? OK : UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", isBillingSupported(apiVersion, packageName, type));
        Intent intent = new Intent(context, PurchaseActivity.class).putExtra("sku", sku).putExtra("developerPayload", developerPayload);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    /** Nothing was ever bought, so there is nothing to consume. */
    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return ITEM_NOT_OWNED;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException {
        throw new RemoteException("not supported by the stand-in");
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
        throw new RemoteException("not supported by the stand-in");
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) throws RemoteException {
        throw new RemoteException("not supported by the stand-in");
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type,
                                            String developerPayload) throws RemoteException {
        throw new RemoteException("not supported by the stand-in");
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload,
                                          Bundle extraParams) throws RemoteException {
        throw new RemoteException("not supported by the stand-in");
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                     Bundle extraParams) throws RemoteException {
        throw new RemoteException("not supported by the stand-in");
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) throws RemoteException {
        throw new RemoteException("not supported by the stand-in");
    }

    /** The market's payment screen: no payment is taken here. */
    public static class PurchaseActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", USER_CANCELED));
            finish();
        }
    }
}
