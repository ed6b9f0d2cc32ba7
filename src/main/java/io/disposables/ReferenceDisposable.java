package io.disposables;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A {@link Disposable} that holds a Runnable and runs it on the first dispose; afterwards it holds
 * null, which marks it disposed.
 */
public abstract class ReferenceDisposable extends AtomicReference<Runnable> implements Disposable {

  public ReferenceDisposable(Runnable runnable) {
    super(runnable);
  }

  @Override
  public final void dispose() {
    Runnable runnable = getAndSet(null);
    if (runnable != null) {
      runnable.run();
    }
  }

  public final boolean isDisposed() {
    return get() == null;
  }
}
