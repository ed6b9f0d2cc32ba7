package errors;

/**
 * Wraps an error that reached no handler of its own.
 */
public final class UnhandledErrorException extends IllegalStateException {

    public UnhandledErrorException(Throwable cause) {
        super("Unhandled error: " + cause, cause);
    }
}
