package enums;

/**
 * Helpers for enums that are stored as ints (1 for the first constant).
 */
public final class IntEnums {

    private IntEnums() {
    }

    public static boolean areEqual(int a, int b) {
        return a == b;
    }

    public static int hashOf(int value) {
        return value;
    }
}
