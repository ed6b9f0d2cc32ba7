package locals

import java.util.Random

/**
 * A per-thread value whose first value on each thread depends on the kind: 2 gives a new
 * java.util.Random.
 */
public class LocalValue(private val kind: Int) : ThreadLocal<Any?>() {

    override fun initialValue(): Any? {
        return when (kind) {
            2 -> Random()
            else -> null
        }
    }
}
