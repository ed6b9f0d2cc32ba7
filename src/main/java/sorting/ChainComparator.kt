/*
 * Compares two items in a way chosen by kind. Kind 0 uses a wrapped comparator and breaks its ties
 * with Node.comparator. Kind 1 compares map entries by their values with a wrapped comparator. Any
 * other kind walks an array of selectors. The source is cast to the type the chosen kind expects,
 * so a mismatched source or item throws ClassCastException on the first compare.
 */
package sorting

import callbacks.ResultCallback
import com.android.client.TaskCallbacks
import ordering.Ordering

class ChainComparator(
    val source: Any?,
    val kind: Int
) : Comparator<Any?> {

    override fun compare(lhs: Any?, rhs: Any?): Int = when (kind) {
        0 -> composeMultiKeyComparator(source as Comparator<Any?>, lhs as Node?, rhs as Node?)
        1 -> composeMapEntryValueComparator(source as Comparator<Any?>, lhs as MutableMap.MutableEntry<*, *>, rhs as MutableMap.MutableEntry<*, *>)
        else -> composeSelectorComparator(source as Array<ResultCallback>, lhs, rhs)
    }

    private fun composeMultiKeyComparator(inner: Comparator<Any?>, a: Any?, b: Any?): Int {
        val primaryDiff = inner.compare(a, b)
        // The wrapped comparator decides first, and Node.comparator is consulted only when it
        // returns 0.
        return if (primaryDiff == 0) Node.comparator.compare(a as Node?, b as Node?) else primaryDiff
    }

    private fun composeMapEntryValueComparator(
        inner: Comparator<Any?>,
        first: MutableMap.MutableEntry<*, *>,
        second: MutableMap.MutableEntry<*, *>
    ): Int {
        val callbacks: TaskCallbacks = Ordering.defaultCallbacks
        return inner.compare(first.value, second.value)
    }

    private fun composeSelectorComparator(
        selectors: Array<ResultCallback>,
        a: Any?,
        b: Any?
    ): Int {
        for (selector in selectors) {
            val comparison = com.facebook.appevents.h_2.p(
                selector.invoke(a) as Comparable<Any?>?,
                selector.invoke(b) as Comparable<Any?>?
            )
            // The first nonzero selector result wins. If every selector ties, or the array is
            // empty, the two items count as equal.
            if (comparison != 0) return comparison
        }
        return 0
    }
}
