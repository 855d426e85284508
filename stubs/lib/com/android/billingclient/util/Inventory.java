// Stand-in for the market in-app billing helper's Inventory (not served by any registry): the owned purchases by SKU.
package com.android.billingclient.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
