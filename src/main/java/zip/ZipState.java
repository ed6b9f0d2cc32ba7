package zip;

import app.functional.ValueMapper;

/**
 * Holds the zipper: the function that combines an array of values into one.
 */
public final class ZipState {
    public final ValueMapper zipper;

    public ZipState(ValueMapper zipper) {
        this.zipper = zipper;
    }
}
