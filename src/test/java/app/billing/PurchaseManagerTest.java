/*
 * Tests the purchase manager against the billing client in this test setup. It checks which
 * products are queried after setup, when a purchase starts, which queried purchases are handed on
 * and what state each result carries. The manager is built from a product JSON where vip_monthly
 * has repeat 0, gems_100 has repeat 1 with autoload 1, and gems_500 has repeat 1. PaidProducts
 * marks a product as paid, and tearDown unmarks both products the tests mark, so no test leaks
 * into another.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PaidProducts;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import billing.PurchaseStateChangeData;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {
    private PurchaseManager manager;
    private final List<Integer> events = new ArrayList<>();
    private final List<PurchaseStateChangeData> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new PurchaseManager(activity, new JSONObject(
                "{vip_monthly: {repeat: 0}, gems_100: {repeat: 1, autoload: 1}, gems_500: {repeat: 1}}"));
        // Event ids are kept in arrival order; only EVENT_PURCHASE_RESULT carries a
        // PurchaseStateChangeData as its first datum.
        manager.eventHandler = (id, data) -> {
            events.add(id);
            if (id == PurchaseManager.EVENT_PURCHASE_RESULT) results.add((PurchaseStateChangeData) data.get(0));
        };
    }

    @After
    public void tearDown() {
        PaidProducts.set("vip_monthly", false);
        PaidProducts.set("gems_500", false);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * Connects the client with a listener that ignores the outcome, for tests that call setup
     * listeners or purchases directly.
     */
    private void connect() {
        manager.billingClient.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult billingResult) {}
            public void onBillingServiceDisconnected() {}
        });
    }

    /**
     * Builds a Purchase from its JSON fields with an empty signature.
     */
    private static Purchase purchase(String productId, String token, int state) throws Exception {
        return new Purchase(new JSONObject().put("productId", productId).put("purchaseToken", token)
                .put("purchaseState", state).toString(), "");
    }

    @Test
    public void setupQueriesSubscriptionsAndAutoloadedProductsAfterEvent() {
        // A good setup queries vip_monthly (repeat 0) and gems_100 (autoload) but not gems_500,
        // then emits one event, -200.
        manager.billingClient.startConnection(new ProductsSetupListener(manager,
                new ArrayList<>(Arrays.asList("vip_monthly", "gems_100", "gems_500"))));
        assertEquals(new HashSet<>(Arrays.asList("vip_monthly", "gems_100")), manager.productDetails.keySet());
        assertEquals(Arrays.asList(-200), events);
    }

    @Test
    public void failedSetupQueriesNothing() {
        connect();
        // With BILLING_UNAVAILABLE, there is no product query and no event.
        new ProductsSetupListener(manager, new ArrayList<>(Arrays.asList("vip_monthly", "gems_100")))
                .onBillingSetupFinished(result(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE));
        assertTrue(manager.productDetails.isEmpty());
        assertTrue(events.isEmpty());
    }

    @Test
    public void purchaseStartsOnlyAfterGoodSetup() {
        PaidProducts.set("gems_500", true);
        connect();
        PurchaseSetupListener listener = new PurchaseSetupListener(manager, "gems_500", BillingClient.ProductType.INAPP);
        // The failed setup starts nothing. Only the OK call emits -200 and then the result, with
        // state 1 for the paid gems_500.
        listener.onBillingSetupFinished(result(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE));
        assertTrue(events.isEmpty());
        listener.onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK));
        assertEquals(Arrays.asList(-200, PurchaseManager.EVENT_PURCHASE_RESULT), events);
        assertEquals("gems_500", results.get(0).itemId);
        assertEquals(1, results.get(0).purchaseState);
    }

    @Test
    public void purchaseQueryHandsOnOnlyPurchasedItems() throws Exception {
        // The state-1 purchase is handed on with its token "t1", and the state-2 purchase is
        // dropped.
        new PurchaseQueryListener(manager).onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.OK),
                Arrays.asList(purchase("gems_100", "t1", 1), purchase("gems_500", "t2", 2)));
        assertEquals(1, results.size());
        assertEquals("t1", results.get(0).purchaseToken);
    }

    @Test
    public void verifiedSubscriptionIsAcknowledgedAndPurchasedRefusedIsError() throws Exception {
        PaidProducts.set("vip_monthly", true);
        connect();
        // A paid subscription purchase ends with state 1.
        manager.startPurchase("vip_monthly", BillingClient.ProductType.SUBS);
        assertEquals(1, results.get(0).purchaseState);

        // Handing in a purchased-state purchase built here with token "forged" gives a result with
        // state 3 that keeps that token.
        manager.handlePurchase(purchase("vip_monthly", "forged", 1));
        assertEquals(3, results.get(1).purchaseState);
        assertEquals("forged", results.get(1).purchaseToken);
    }

    @Test
    public void unpaidPurchaseStaysUnpaid() {
        connect();
        // Without PaidProducts marking gems_100, neither starting the purchase nor querying INAPP
        // purchases yields a result.
        manager.startPurchase("gems_100", BillingClient.ProductType.INAPP);
        assertTrue(results.isEmpty());
        manager.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), new PurchaseQueryListener(manager));
        assertTrue(results.isEmpty());
    }
}
