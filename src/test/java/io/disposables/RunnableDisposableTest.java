/*
 * Checks that RunnableDisposable runs its action only on the first dispose(). After that it must
 * report itself disposed, in isDisposed() and in toString().
 */
package io.disposables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class RunnableDisposableTest {
    @Test
    public void runsOnceOnDispose() {
        AtomicInteger runs = new AtomicInteger();
        RunnableDisposable disposable = new RunnableDisposable(runs::incrementAndGet);
        assertFalse(disposable.isDisposed());
        disposable.dispose();
        assertTrue(disposable.isDisposed());
        // A second dispose() must not run the action again, so the count stays at 1.
        disposable.dispose();
        assertEquals(1, runs.get());
        assertEquals("RunnableDisposable(disposed=true, null)", disposable.toString());
    }
}
