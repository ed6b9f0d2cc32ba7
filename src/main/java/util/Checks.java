package util;

/**
 * Argument checks.
 */
public final class Checks {
    private Checks() {
    }

    /** Throws NullPointerException with the message when the value is null. */
    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
