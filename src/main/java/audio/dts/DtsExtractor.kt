/*
 * Builds a binary-search seeker for a stream by handing BinarySearchSeeker a timestamp converter,
 * a searcher, the duration, durationUs + 1 as a second bound, the input length and a constant
 * final argument. The two constructors differ only in the searcher and that constant; both throw
 * NullPointerException when dataStream is null.
 */
package audio.dts

import extractor.BinarySearchSeeker
import media.StreamSource

/**
 * Binary-search seeker over a stream, built from a timestamp converter and a packet searcher.
 */
class DtsExtractor : BinarySearchSeeker {
    constructor(dataStream: StreamSource?, durationUs: Long, totalInputLength: Long, containingPid: Int) :
            super(
                kotlin.jvm.internal.z_2(), TsPacketSearcher(containingPid, dataStream!!)
                , durationUs, durationUs + 1L,
                totalInputLength, 940
            )

    constructor(dataStream: StreamSource?, durationUs: Long, totalInputLength: Long) :
            super(
                kotlin.jvm.internal.z_2(), StreamSeekMap(dataStream!!), durationUs,
                durationUs + 1L,
                totalInputLength,
                1000
            )

    companion object {
        // Packs four bytes from index i, most significant first, so bytes 01 02 03 04 give
        // 0x01020304; fewer than four bytes from i throws.
        @JvmStatic
        fun readIntBigEndian(i: Int, header: ByteArray): Int {
            return header[i].toInt() and 0xFF shl 24 or (header[i + 1].toInt() and 0xFF shl 16) or (header[i + 2].toInt() and 0xFF shl 8) or (header[i + 3].toInt() and 0xFF)
        }
    }
}
