/*
 * Receives the result of a purchases query and passes each purchase in the PURCHASED state to the
 * manager's handlePurchase. Purchases in any other state are only logged.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import logging.Logger;

public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final PurchaseManager manager;

    public PurchaseQueryListener(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // 0 is BillingResponseCode.OK. With any other code, the purchase list is ignored and only
        // the code and debug message are logged.
        if (billingResult.getResponseCode() != 0) {
            Logger.debug("Purchase", "queryPurchases failed: " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());
            return;
        }

        int size = purchases.size();

        // An empty list does nothing, so reaching this point does not mean any purchase was
        // handled.
        if (size > 0) {
            for (Object o : purchases) {
                Purchase purchase = (Purchase) o;
                // 1 is Purchase.PurchaseState.PURCHASED. Pending or unspecified purchases are
                // logged and not handled.
                if (purchase.getPurchaseState() == 1) {
                    // handle purchase
                    Logger.debug("Purchase", "Handle purchased purchase: " + purchase);

                    this.manager.handlePurchase(purchase);
                } else {
                    Logger.debug("Purchase", "Purchase state: " + purchase.getPurchaseState());
                    Logger.debug("Purchase", "Purchase: " + purchase);
                }
            }
        }
    }
}
