package channel;

/**
 * The global handler of errors that no one else handles: it hands them to the current thread's
 * uncaught exception handler.
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    public static void onError(Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}
