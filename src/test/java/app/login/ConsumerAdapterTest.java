/*
 * Checks two things about ConsumerAdapter. Kind 1 wraps an error in UnhandledErrorException,
 * keeping it as the cause, and hands it to the current thread's uncaught-exception handler. Kind 0
 * does not reach that handler. The test installs its own handler and puts the previous one back in
 * finally, so other tests keep the runner's handler.
 */
package app.login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import errors.UnhandledErrorException;
import org.junit.Test;

public class ConsumerAdapterTest {
    @Test
    public void errorConsumerHandsTheErrorOn() {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        Throwable[] seen = new Throwable[1];
        thread.setUncaughtExceptionHandler((t, error) -> seen[0] = error);
        try {
            new ConsumerAdapter(0).accept(new RuntimeException("ignored"));
            assertNull(seen[0]);
            RuntimeException error = new RuntimeException("boom");
            new ConsumerAdapter(1).accept(error);
            assertTrue(seen[0] instanceof UnhandledErrorException);
            assertSame(error, seen[0].getCause());
        } finally {
            thread.setUncaughtExceptionHandler(previous);
        }
    }
}
