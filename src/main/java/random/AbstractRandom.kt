package random

import platform.PlatformSupport

public abstract class AbstractRandom {

    /**
     * Default instance that delegates to the platform's random implementation.
     */
    public companion object : AbstractRandom() {
        private val defaultImpl: AbstractRandom = PlatformSupport.instance.defaultRandom()

        override fun nextBits(bitCount: Int): Int {
            return defaultImpl.nextBits(bitCount)
        }
    }

    public abstract fun nextBits(bitCount: Int): Int

    public open fun nextInt(): Int {
        return nextBits(32)
    }

    public open fun nextInt(until: Int): Int {
        return nextInt(0, until)
    }

    public open fun nextInt(from: Int, until: Int): Int {

        // Rejects empty ranges, such as nextInt(5, 5) or nextInt(0), with
        // IllegalArgumentException.
        if (!(until > from)) {
            val rangeString = "[$from, $until)"
            throw IllegalArgumentException("Random range is empty: $rangeString.")
        }

        val n = until - from

        // The width overflowed, for example from = -2_000_000_000 and until = 2_000_000_000;
        // rejection sampling over full 32-bit ints is used instead.
        if (n <= 0 && n != Int.MIN_VALUE) {

            // The range does not fit into a positive Int: draw until the value lands inside it
            var outcome: Int
            while (true) {

                outcome = nextInt()

                if (from <= outcome && outcome < until) {
                    break
                }
            }

            return outcome
        } else {

            // Power-of-two test: n and -n keeps the lowest set bit, so for n = 8 it equals 8 and
            // three bits are drawn.
            val r = if ((n and -n) == n) {

                // n is a power of two: take exactly log2(n) bits
                nextBits(31 - Integer.numberOfLeadingZeros(n))

            } else {

                var bits: Int
                var value: Int

                // Reject draws from the incomplete last block to keep the result uniform
                do {
                    // Shifting right by one gives a non-negative 31-bit value in the range 0 to
                    // 2^31-1.
                    bits = nextInt().ushr(1)
                    value = bits % n
                } while ((bits - value + (n - 1)) < 0)

                value
            }

            return from + r
        }
    }

}
