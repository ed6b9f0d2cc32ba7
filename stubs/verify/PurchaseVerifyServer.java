// Stand-in for the game's purchase-verification server. It accepts a purchase only when the Play
// Billing stand-in holds its token as a paid purchase; any other purchase is refused with 404.
package verify;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import billing.VerifyCallback;

public final class PurchaseVerifyServer {
    private PurchaseVerifyServer() {
    }

    public static void verify(Purchase purchase, VerifyCallback callback) {
        if (BillingClient.isPaid(purchase.getPurchaseToken())) {
            callback.onSuccess();
        } else {
            callback.onResponseCode(404);
        }
    }
}
