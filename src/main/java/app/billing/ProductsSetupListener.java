/*
 * Listens for the billing connection, and once setup succeeds it notifies the manager's event
 * handler and asks the billing client for details of the products passed to the constructor. Each
 * product ID is sorted, using its JSON entry in the manager's productInfo, into a subscription
 * query, an in-app query or no query at all. The details arrive later, asynchronously, at the
 * manager's productDetailsListener, so this class never sees them. A disconnection is only logged,
 * and nothing here reconnects.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import logging.Logger;


public final class ProductsSetupListener implements BillingClientStateListener {
    public final PurchaseManager manager;
    public final List<String> products;

    public ProductsSetupListener(PurchaseManager manager, ArrayList<String> products) {
        this.manager = manager;
        this.products = products;
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.warn("Purchase", "onBillingServiceDisconnected, should retry to connect later");
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Logger.debug("Purchase", "onBillingSetupFinished, response Code: " + responseCode);
        // If setup fails, the method returns quietly: no event is fired and no product query is
        // sent.
        if (responseCode != BillingClient.BillingResponseCode.OK) return;

        Logger.debug("Purchase", "Setup successful. Querying inventory");

        if (this.manager.eventHandler != null) {
            // The event is fired with an empty list before the query is made, so handlers run
            // before any product details exist.
            this.manager.eventHandler.fireEvent(-200, new ArrayList<>());
        }

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        // Subscriptions are products with repeat == 0; in-app products are only queried when autoloaded
        for (String productId : products) {
            JSONObject pInfo = this.manager.productInfo.get(productId);

            // optInt returns 0 for a missing key, so an entry without "repeat" counts as a
            // subscription. A product with no productInfo entry is never queried. For example,
            // {"repeat":1,"autoload":1} becomes INAPP, while {"repeat":1} is left out.
            if (pInfo == null || pInfo.optInt("repeat") != 0) {
                if (pInfo != null && pInfo.optInt("autoload") == 1) {
                    productList.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());
                }
            } else {
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());
            }
        }

        // When no product qualifies, no query is sent at all.
        if (productList.size() > 0) {
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();

            this.manager.billingClient.queryProductDetailsAsync(queryProductDetailsParams, this.manager.productDetailsListener);
        }
    }
}
