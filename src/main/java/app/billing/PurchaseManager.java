package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import billing.PurchaseStateChangeData;
import logging.Logger;
import payments.BillingService;
import r6.ProductDetailsListener;
import verify.PurchaseVerifyServer;

/**
 * The game's Play Billing layer: the billing client, the game's product settings and the details
 * the store returned for them. It starts purchases and reports each purchase's result to the
 * event handler: event -200 when billing is set up, -201 with the purchase's
 * PurchaseStateChangeData (state 1 PURCHASED, 3 ERROR).
 */
public final class PurchaseManager implements BillingService, PurchasesUpdatedListener {
    public static final int EVENT_PURCHASE_RESULT = -201;

    public interface EventHandler {
        void fireEvent(int eventId, List<Object> data);
    }

    public final Activity activity;
    public final BillingClient billingClient;
    public EventHandler eventHandler;
    public final Map<String, JSONObject> productInfo = new HashMap<>();
    public final Map<String, ProductDetails> productDetails = new HashMap<>();
    public final ProductDetailsListener productDetailsListener;

    /**
     * products maps each product id to its settings: "repeat" 0 makes it a subscription,
     * "autoload" 1 queries an in-app product at setup.
     */
    public PurchaseManager(Activity activity, JSONObject products) {
        this.activity = activity;
        for (Iterator<String> ids = products.keys(); ids.hasNext(); ) {
            String id = ids.next();
            productInfo.put(id, products.optJSONObject(id));
        }
        this.billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        this.productDetailsListener = new ProductDetailsListener(this, null);
    }

    /** Queries the product, then launches the purchase flow for it. */
    public void startPurchase(String productId, String productType) {
        List<QueryProductDetailsParams.Product> productList = Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
        this.billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(productList).build(), new ProductDetailsListener(this, productId));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Logger.debug("Purchase", "onPurchasesUpdated, response Code: " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * A subscription (repeat 0, as at setup) is verified and then acknowledged by
     * PurchaseVerifyCallback; any other purchase is reported as purchased.
     */
    public void handlePurchase(Purchase purchase) {
        JSONObject pInfo = this.productInfo.get(purchase.getProducts().get(0));
        if (pInfo != null && pInfo.optInt("repeat") == 0) {
            PurchaseVerifyServer.verify(purchase, new PurchaseVerifyCallback(this, purchase));
            return;
        }
        notifyPurchaseResult(this, 1, purchase);
    }

    public static void notifyPurchaseResult(PurchaseManager manager, int result, Purchase purchase) {
        PurchaseStateChangeData data = new PurchaseStateChangeData(purchase.getOrderId(), result,
                purchase.getProducts().get(0), purchase.getPurchaseTime(), purchase.getDeveloperPayload(), purchase.getPurchaseToken());
        Logger.debug("Purchase", "notifyPurchaseResult: " + data);
        if (manager.eventHandler != null) {
            ArrayList<Object> streamData = new ArrayList<>();
            streamData.add(data);
            manager.eventHandler.fireEvent(EVENT_PURCHASE_RESULT, streamData);
        }
    }
}
