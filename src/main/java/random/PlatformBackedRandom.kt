package random

import java.util.Random

/**
 * A random source that draws its bits from a java.util.Random.
 */
public abstract class PlatformBackedRandom : AbstractRandom() {

    public abstract fun javaRandom(): Random

    // The upper bitCount bits of one int; no bits asked gives 0.
    override fun nextBits(bitCount: Int): Int {
        return if (bitCount == 0) 0 else javaRandom().nextInt() ushr (32 - bitCount)
    }
}
