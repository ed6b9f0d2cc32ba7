package com.android.billingclient.api;

/** Test code only: sets whether buying a product from the billing stand-in pays. */
public final class PaidProducts {
    private PaidProducts() {
    }

    public static void set(String productId, boolean paid) {
        if (paid) {
            BillingClient.paidProducts.add(productId);
        } else {
            BillingClient.paidProducts.remove(productId);
        }
    }
}
