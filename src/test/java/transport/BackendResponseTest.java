package transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class BackendResponseTest {
    @Test
    public void equalityAndText() {
        BackendResponse ok = new BackendResponse(1, 500L);
        assertEquals(ok, new BackendResponse(1, 500L));
        assertEquals(ok.hashCode(), new BackendResponse(1, 500L).hashCode());
        assertNotEquals(ok, new BackendResponse(2, 500L));
        assertNotEquals(ok, new BackendResponse(1, 600L));
        assertEquals("BackendResponse{status=TRANSIENT_ERROR, nextRequestWaitMillis=7}", new BackendResponse(2, 7L).toString());
    }
}
