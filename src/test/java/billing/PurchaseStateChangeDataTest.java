package billing;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PurchaseStateChangeDataTest {
    @Test
    public void printsStateByName() {
        String text = new PurchaseStateChangeData("o1", 3, "gems_100", 5L, "", "t1").toString();
        assertTrue(text, text.contains("orderId=o1, purchaseState=ERROR, itemId=gems_100"));
    }
}
