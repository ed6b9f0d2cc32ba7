/*
 * Holds a VAST time offset as an optional unit plus a float amount, and lets it travel through an
 * Android Parcel. The unit is written as its enum ordinal, or -1 when null, then the amount; the
 * Parcel constructor reads both back in that same order.
 */
package com.quarilin.ads.video.parser.offset

import android.os.Parcel
import android.os.Parcelable

open class VastTimeOffset : Parcelable {

    enum class OffsetUnit {
        MILLISECONDS,
        PERCENTS,
        POSITION
    }

    private val unit: OffsetUnit?
    private val amount: Float

    constructor(unit: OffsetUnit?, amount: Float) {
        this.unit = unit
        this.amount = amount
    }

    constructor(parcel: Parcel) {
        // -1 marks a missing unit
        val ordinal = parcel.readInt()
        // The ordinal is an index into OffsetUnit.values(), so reordering the enum constants
        // changes how earlier parcels decode.
        unit = if (ordinal == -1) {
            null
        } else {
            OffsetUnit.values().get(ordinal)
        }
        amount = parcel.readFloat()
    }

    fun getUnit(): OffsetUnit? {
        return unit
    }

    fun getAmount(): Float {
        return amount
    }

    final override fun describeContents(): Int {
        return 0
    }

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match the read order in the Parcel constructor: unit marker first, then
        // amount.
        dest.writeInt(if (unit == null) {
            -1
        } else {
            unit.ordinal
        })
        dest.writeFloat(amount)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VastTimeOffset> = object : Parcelable.Creator<VastTimeOffset> {
            override fun createFromParcel(source: Parcel): VastTimeOffset? {
                return VastTimeOffset(source)
            }

            // Returns an array of nulls of the requested size, for the Parcel framework to fill.
            override fun newArray(size: Int): Array<VastTimeOffset?> {
                return arrayOfNulls(size)
            }
        }
    }
}
