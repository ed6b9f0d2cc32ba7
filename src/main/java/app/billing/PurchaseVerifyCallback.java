package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.Purchase;

import logging.Logger;

import billing.VerifyCallback;

/**
 * Result of verifying one purchase: failure reports result 3, success acknowledges the purchase
 * and then reports result 1 (PURCHASED).
 */
public final class PurchaseVerifyCallback implements VerifyCallback {
    public final PurchaseManager manager;
    public final Purchase purchase;

    public PurchaseVerifyCallback(PurchaseManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onResponseCode(int errorCode) {
        Logger.debug("Purchase", "handleVerifiedPurchase for subscription onFail, errorCode: " + errorCode);
        // No acknowledgement is sent on failure; only the result is reported.
        PurchaseManager.notifyPurchaseResult(this.manager, 3, this.purchase);
    }

    @Override
    public void onSuccess() {
        Logger.debug("Purchase", "handleVerifiedPurchase for subscription onSuccess");

        Logger.debug("Purchase", "Subscription required acknowledged");
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        this.manager.billingClient.acknowledgePurchase(
                acknowledgePurchaseParams, (AcknowledgePurchaseResponseListener) billingResult -> {
                    Logger.debug("Purchase", "handleVerifiedPurchase for subscription onAcknowledgePurchaseResponse, notifyPurchaseError: " + billingResult.getResponseCode());

                    // Reports 1 (PURCHASED) whatever code the acknowledgement returned; the code is only
                    // logged, so a failed acknowledgement still reaches the manager as a success.
                    PurchaseManager.notifyPurchaseResult(manager, 1, purchase);
                }
        );
    }
}
