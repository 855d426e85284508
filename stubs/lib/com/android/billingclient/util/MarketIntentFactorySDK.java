// Stand-in for the market SDK's MarketIntentFactorySDK (not served by any registry): which market the billing helper talks to.
package com.android.billingclient.util;

public class MarketIntentFactorySDK {

    private final boolean sdk;

    public MarketIntentFactorySDK(boolean sdk) {
        this.sdk = sdk;
    }

    @Override
    public String toString() {
        return "MarketIntentFactorySDK(sdk=" + sdk + ")";
    }
}
