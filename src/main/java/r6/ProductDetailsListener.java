/*
 * Handles a Play Billing product-details response for a PurchaseManager. On success it caches each
 * returned ProductDetails in manager.productDetails under its product id, then, when built with a
 * product id, looks that id up in the cache and launches the purchase flow on the activity's UI
 * thread. A null product id makes the call a cache refresh only. A failed response logs its code
 * and changes nothing.
 */
package r6;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.Collections;
import java.util.List;

import app.billing.PurchaseManager;
import logging.Logger;

/**
 * Receives product details and keeps those of the manager's products; with a product id it then
 * launches the purchase flow for that product.
 */
public final class ProductDetailsListener implements ProductDetailsResponseListener {
    public final PurchaseManager manager;
    /**
     * Null means cache only; otherwise the product to buy once the response is cached.
     */
    public final String productId;

    public ProductDetailsListener(PurchaseManager manager, String productId) {
        this.manager = manager;
        this.productId = productId;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // Returning here leaves entries cached by earlier responses in place.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Logger.warn("Purchase", "Query inventory failed, errorCode: " + billingResult.getResponseCode());
            return;
        }
        Logger.debug("Purchase", "Query inapp inventory was successful");
        for (ProductDetails skuDetail : list) {
            String skuId = skuDetail.getProductId();
            Logger.debug("Purchase", "Add SKU: " + skuId);
            // Products missing from productInfo are skipped and never cached, so they cannot be
            // bought through the lookup below.
            if (manager.productInfo.get(skuId) != null) {
                manager.productDetails.put(skuId, skuDetail);
            } else {
                Logger.warn("Purchase", "StoreItem " + skuId + " not defined");
            }
        }
        if (productId == null) {
            return;
        }
        // Reads the whole cache, so a product cached by an earlier response can still be bought
        // when this list lacks it.
        ProductDetails product = manager.productDetails.get(productId);
        if (product == null) {
            Logger.debug("Purchase", "sku " + productId + " not found, removed from store?");
            return;
        }
        // One product per flow, built from the cached details.
        List<BillingFlowParams.ProductDetailsParams> listParam =
                Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build());
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listParam).build();
        // The flow is launched on the UI thread; a non-OK code is only logged, with no retry.
        manager.activity.runOnUiThread(() -> {
            BillingResult result = manager.billingClient.launchBillingFlow(manager.activity, flowParams);
            int code = result.getResponseCode();
            if (code != BillingClient.BillingResponseCode.OK)
                Logger.info("Purchase", "launchBillingFlow failed, code: " + code + ", " + result.getDebugMessage());
        });
    }
}
