package io.disposables;

/**
 * A {@link Disposable} that wraps a Runnable.
 */
public final class RunnableDisposable extends ReferenceDisposable {

  /**
   * @param runnable the runnable to wrap.
   */
  public RunnableDisposable(Runnable runnable) {
    super(runnable);
  }

  private static final long serialVersionUID = -8219729196779211169L;

  @Override
  public String toString() {
    // These are two separate reads, so a concurrent dispose can fall between them.
    return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
  }
}
