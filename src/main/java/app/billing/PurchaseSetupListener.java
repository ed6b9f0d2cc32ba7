/*
 * Listens for the billing connection on behalf of one purchase: it keeps the product ID and type
 * until setup completes, then fires the manager's -200 event and starts the purchase. A
 * disconnection is only logged and does not trigger a reconnect.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

import logging.Logger;

public final class PurchaseSetupListener implements BillingClientStateListener {
    public final PurchaseManager manager;
    public final String productId;
    public final String productType;

    public PurchaseSetupListener(PurchaseManager manager, String productId, String productType) {
        this.manager = manager;
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.warn("Purchase", "onBillingServiceDisconnected, should retry to connect later");
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Logger.debug("Purchase", "onBillingSetupFinished, response Code: " + billingResult.getResponseCode());

        Logger.debug("Purchase", "Setup finished");

        // A failed setup is only logged above. No event is fired and the purchase is never
        // started, so callers get no failure result from here.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Logger.debug("Purchase", "Setup successful. Querying inventory");

            if (this.manager.eventHandler != null) {
                this.manager.eventHandler.fireEvent(-200, new ArrayList<>());
            }

            // startPurchase is called only after the connection is ready, which is why the ID and
            // type wait in fields until this callback runs.
            this.manager.startPurchase(this.productId, this.productType);
        }
    }
}
