/*
 * Compares two values in one of many fixed ways picked by kind, so one Comparator class can serve
 * many sort sites. Each branch casts both arguments to the type that its kind expects, then either
 * delegates to that type's own compare method or applies a rule written inline. An argument of the
 * wrong type for the kind throws ClassCastException. Any kind not listed falls to the final
 * branch, which orders Group values.
 */
package com.applovin.exoplayer2.g.f

import com.applovin.exoplayer2.j.b_2
import com.applovin.exoplayer2.v_2
import com.applovin.impl.sdk.utils.w_2
import common.Bytes
import common.Pair2
import entries.Entry
import flags.Flags
import groups.Group
import items.Item
import metadata.Metadata
import model.Field
import ordering.Ordering
import records.Record
import segments.Segment
import sorting.Sortable
import sorting.Sorting
import tracks.Chunk
import tracks.Key
import tracks.Track
import tracks.Tracks
import java.util.Comparator

/**
 * kind is fixed at construction and selects the branch that every call to compare takes.
 */
class e(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when (kind) {
            0 -> c.a_2.b(a as c.a_2, b as c.a_2)
            1 -> b_2.b(a as v_2, b as v_2)
            2 -> com.applovin.exoplayer2.j.c.e(a as Int, b as Int)
            3 -> com.applovin.exoplayer2.j.c.c(a as Int, b as Int)
            4 -> w_2.d(a as String, b as String)
            5 -> (a as String).compareTo(b as String, true)
            6 -> {
                // Reading the field makes sure Flags is initialized first
                val flag = Flags.flag
                a as Entry
                b as Entry
                a.compareEntry(b)
            }
            7 -> {
                a as Entry
                b as Entry
                a.compareEntry(b)
            }
            8 -> {
                a as Record
                val longValue = b as Record
                // A missing value sorts first; two missing values are equal.
                if (a.value == null) {
                    return if (longValue.value == null) 0 else -1
                }
                // Values are widened to Long and the larger one sorts first: with a value of 5 and
                // b value of 3, rhs < lhs gives -1, so 5 precedes 3.
                val lhs = a.value!!.toLong()
                return if (longValue.value != null) {
                    val rhs = longValue.value!!.toLong()
                    if (rhs < lhs) {
                        -1
                    } else {
                        if (rhs == lhs) 0 else 1
                    }
                } else {
                    // A present value sorts after a missing one, which mirrors the -1 returned
                    // above.
                    1
                }
            }
            9 -> (a as Segment).order - (b as Segment).order
            10 -> (a as Segment).weight.compareTo((b as Segment).weight)

            // Pairs sort by first through compareKey, and second only breaks ties; kind 12 uses
            // the reverse priority.
            11 -> {
                a as Pair2
                b as Pair2
                var h = a.first.compareKey(b.first)
                if (h == 0) {
                    h = Ordering.compareObjects(a.second, b.second)
                }
                h
            }

            12 -> {
                a as Pair2
                b as Pair2
                var h = Ordering.compareObjects(a.second, b.second)
                if (h == 0) {
                    h = a.first.compareKey(b.first)
                }
                h
            }

            // The arguments are swapped, so Longs sort in descending order: a = 2 and b = 7 give
            // 7.compareTo(2) = 1, which puts 7 first.
            13 -> {
                val temp = b as Long
                val temp2 = a as Long
                temp.compareTo(temp2)
            }

            14 -> {
                a as Key
                b as Key
                // Reading the field makes sure Bytes is initialized first
                val bytes = Bytes.buffer
                // The earlier time sorts first, and equal times fall back to label order.
                val compare = a.meta.time.compareTo(b.meta.time)
                if (compare == 0) a.label.compareTo(b.label) else compare
            }
            15 -> {
                a as Metadata
                b as Metadata
                Ordering.compareObjects(a.value, b.value)
            }
            16 -> (a as Track).sortKey.compareSortKey((b as Track).sortKey)
            17 -> (a as Chunk).compareChunk(b as Chunk)
            19 -> Tracks.keyOf(a as Track).compareKeys(Tracks.keyOf(b as Track))
            // a must be non-null, or !! throws NullPointerException; b is passed unchanged to a's
            // compareTo.
            20 -> (a as Comparable<Any?>?)!!.compareTo(b as Comparable<*>?)
            21 -> {
                // Reading the field makes sure Ordering is initialized first
                val client = Ordering.client
                (a as Comparable<Any?>?)!!.compareTo(b as Comparable<*>?)
            }
            22 -> {
                b as Item
                a as Item
                // Active items sort ahead of inactive ones, and items in the same activity state
                // are ordered by ascending rank.
                if (a.isActive() && !b!!.isActive()) {
                    -1
                } else if (!a.isActive() && b.isActive()) {
                    1
                } else {
                    a.details().rank().compareTo(b!!.details().rank())
                }
            }

            24 -> Sorting.compareItems(a as Sortable, b as Sortable)
            25 -> Sorting.compareItems(a as Sortable, b as Sortable)
            26 -> Sorting.compareItems(a as Sortable, b as Sortable)
            else -> {
                a as Group
                b as Group
                // Groups at the same position are compared pair by pair over the fields both lists
                // share, and the first difference decides.
                if (a.position == b.position) {
                    val fields = a.fields
                    val type = fields.size
                    val oldFields = b.fields
                    val newFields = kotlin.math.min(type, oldFields.size)
                    var i = 0
                    while (i < newFields) {
                        var oldField: Field = fields[i] as Field
                        val newField: Field = oldFields[i] as Field
                        var diff = (oldField.key as String).compareTo(newField.key as String)
                        // The key decides unless the keys are equal; only then is the value
                        // comparison assigned to diff and returned if it is nonzero.
                        if (diff != 0 || (oldField.value as String).compareTo(newField.value as String).also { diff = it } != 0) {
                            return diff
                        }
                        i++
                    }
                    // When one field list is a prefix of the other, the shorter list sorts first:
                    // [(a,1)] against [(a,1),(b,2)] matches one pair and returns 1 - 2 = -1.
                    fields.size - oldFields.size
                } else {
                    (a.position - b.position).toInt()
                }
            }
        }
    }
}
