/*
 * Checks CommonUtils helpers: lookups from numeric codes to names, builder and map helpers,
 * keeping and closing subscriptions in a SubscriptionHolder, and the iterators over the app's
 * services.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import events.Subscription;
import providers.ServiceProvider;
import subscribers.SubscriptionHolder;

public class CommonUtilsTest {
    @Test
    public void nameLookups() {
        assertEquals("PURCHASED", CommonUtils.getPurchaseStatusName(1));
        assertEquals("ERROR", CommonUtils.getPurchaseStatusName(3));
        assertEquals("VALUETYPE_NOT_SET", CommonUtils.getValueTypeName(12));
        // Code 13 lies past the known value types and gives the string "null" rather than
        // throwing.
        assertEquals("null", CommonUtils.getValueTypeName(13));
        assertEquals("AckUserWrite", CommonUtils.getOperationName(3));
        assertEquals("Server", CommonUtils.getSourceName(2));
        assertEquals("INVALID_PAYLOAD", CommonUtils.getResultCodeName(4));
        assertEquals("OTHER", CommonUtils.getResetReasonName(2));
        try {
            // Unlike the value-type lookup, an unknown reset-reason code throws
            // NullPointerException.
            CommonUtils.getResetReasonName(3);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void builderAndMapHelpers() {
        StringBuffer buffer = new StringBuffer();
        // Expected to append "b" and null to the first builder and copy that into buffer, then
        // return a new builder holding only "c".
        StringBuilder next = CommonUtils.appendAndCreateBuilder(new StringBuilder("a"), "b", null, buffer, "c");
        assertEquals("abnull", buffer.toString());
        assertEquals("c", next.toString());

        HashMap<String, Integer> source = new HashMap<>();
        source.put("k", 1);
        Map<String, Integer> copy = CommonUtils.unmodifiableCopy(source);
        // Changing the source afterwards must not show in the copy, so the copy still holds 1.
        source.put("k", 2);
        assertEquals(Integer.valueOf(1), copy.get("k"));
        // A null value still yields a one-entry map.
        assertEquals(1, CommonUtils.mapOf(String.class, null).size());
    }

    @Test
    public void subscriptionsAreKeptAndClosed() {
        SubscriptionHolder holder = new SubscriptionHolder();
        List<String> closed = new ArrayList<>();
        // Subscription.NONE is not kept, so only the second subscription counts.
        CommonUtils.addSubscription(holder, Subscription.NONE);
        CommonUtils.addSubscription(holder, () -> closed.add("one"));
        assertEquals(1, holder.subscriptions.size());
        // Closing runs each kept subscription once and empties the holder.
        CommonUtils.closeSubscriptions(holder);
        assertEquals(1, closed.size());
        assertTrue(holder.subscriptions.isEmpty());
    }

    @Test
    public void serviceIteratorsHoldTheAppServices() {
        Iterator<ServiceProvider> providers = CommonUtils.loadServiceIterator();
        assertTrue(providers.hasNext());
        providers.next();
        try {
            // The iterator refuses remove().
            providers.remove();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        assertTrue(CommonUtils.loadOtherServices().hasNext());
        // The first iterator held one provider, so after its single next() it has no more.
        assertFalse(providers.hasNext());
    }
}
