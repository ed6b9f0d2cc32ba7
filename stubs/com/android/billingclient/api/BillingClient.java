// Stand-in for the Play Billing client. The store's products come from the asset
// billing-products.json (product id to "inapp" or "subs"). It answers unpaid: a purchase flow ends
// with USER_CANCELED and no purchase, and a purchases query finds none. Only test code may set a
// product paid (src/test's PaidProducts); then its purchase flow ends with a purchased purchase.
// Listeners are called at once on the calling thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignores the call, whereas Play Billing records support for pending purchases and its
         * build() refuses a client without it.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with a null listener too, which Play Billing's build() refuses with
         * IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    // Products whose purchase pays. Nothing here adds to it: only test code (in this package,
    // under src/test) may set a product paid.
    static final Set<String> paidProducts = new HashSet<>();
    // Purchases the store has made, by purchase token.
    private static final Map<String, Purchase> purchases = new HashMap<>();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private Map<String, String> products;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Whether the token belongs to a purchase the store made of a product that is paid. */
    public static boolean isPaid(String purchaseToken) {
        Purchase purchase = purchases.get(purchaseToken);
        return purchase != null && paidProducts.contains(purchase.getProducts().get(0));
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private boolean isReady() {
        return products != null;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        Map<String, String> loaded = new HashMap<>();
        try (InputStream in = context.getAssets().open("billing-products.json")) {
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (String id : iterable(json)) {
                loaded.put(id, json.getString(id));
            }
        } catch (Exception e) {
            stateListener.onBillingSetupFinished(result(BillingResponseCode.BILLING_UNAVAILABLE, "No store products: " + e));
            return;
        }
        products = loaded;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    private static Iterable<String> iterable(JSONObject json) {
        return json::keys;
    }

    public void endConnection() {
        products = null;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        if (!isReady()) {
            detailsListener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>());
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (product.productType.equals(products.get(product.productId))) {
                found.add(new ProductDetails(product.productId));
            }
        }
        detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        if (!paidProducts.contains(productId)) {
            listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "Not paid"), null);
            return result(BillingResponseCode.OK, "");
        }
        String token = UUID.randomUUID().toString();
        Purchase purchase;
        try {
            purchase = new Purchase(new JSONObject().put("orderId", "GPA." + token.substring(0, 8))
                    .put("productId", productId).put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseToken", token).put("purchaseState", Purchase.PurchaseState.PURCHASED).toString(), "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        purchases.put(token, purchase);
        listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Answers without checking the connection, unlike Play Billing, which reports
     * SERVICE_DISCONNECTED when the client is not ready.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        if (!purchases.containsKey(params.purchaseToken)) {
            ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase"));
            return;
        }
        ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        if (!isReady()) {
            responseListener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>());
            return;
        }
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : purchases.values()) {
            String productId = purchase.getProducts().get(0);
            if (params.productType.equals(products.get(productId)) && paidProducts.contains(productId)) {
                owned.add(purchase);
            }
        }
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned);
    }
}
