package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Test side of the stand-in store: the stand-in BillingClient never takes a payment, so only a test
 * can complete one, through the package-visible owned list and purchase listener.
 */
public final class TestStore {

    /** Answers the client's purchase flow as the store does once the user has paid for sku. */
    public static void pay(BillingClient client, String sku) throws JSONException {
        Purchase purchase = new Purchase(new JSONObject()
                .put("productIds", new JSONArray().put(sku))
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseToken", "test-token-" + sku)
                .put("purchaseState", 0)
                .put("acknowledged", false)
                .put("autoRenewing", true)
                .toString(), "");
        BillingClient.ownedPurchases.add(purchase);
        client.purchasesUpdatedListener.onPurchasesUpdated(
                new BillingResult(BillingClient.BillingResponseCode.OK, ""), Collections.singletonList(purchase));
    }

    public static void clear() {
        BillingClient.ownedPurchases.clear();
    }
}
