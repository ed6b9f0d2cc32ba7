/*
 * Expects a BackendResponse with status 0 to be refused with a NullPointerException.
 */
package transport;

import org.junit.Test;

public class BackendResponseTest {
    @Test(expected = NullPointerException.class)
    public void statusZeroIsRefused() {
        new BackendResponse(0, 500L);
    }
}
