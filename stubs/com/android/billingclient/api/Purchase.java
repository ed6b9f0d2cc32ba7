// Stand-in for Play Billing's purchase, read from its JSON: orderId, productId, purchaseTime,
// purchaseToken, developerPayload and purchaseState (1 purchased, as getPurchaseState
// reports it).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String json;
    private final JSONObject parsed;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.json = jsonPurchaseInfo;
        this.parsed = new JSONObject(jsonPurchaseInfo);
    }

    public String getOrderId() {
        return parsed.optString("orderId", null);
    }

    public List<String> getProducts() {
        return Collections.singletonList(parsed.optString("productId"));
    }

    public long getPurchaseTime() {
        return parsed.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return parsed.optString("purchaseToken");
    }

    public String getDeveloperPayload() {
        return parsed.optString("developerPayload");
    }

    /**
     * Returns the raw JSON purchaseState (0 when absent), unlike Play Billing, which maps 4 to
     * PENDING and other values to PURCHASED.
     */
    public int getPurchaseState() {
        return parsed.optInt("purchaseState");
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }
}
