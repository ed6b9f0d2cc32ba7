/*
 * Splits an elementary audio stream into frames and writes each frame to a TrackOutput as one
 * key-frame sample. consume drives a three-state machine: scan for a sync word, collect an 18-byte
 * header, then pass the rest of the frame through. The first header also produces the track
 * Format, which is sent once. createTracks must run before consume because trackOutput is
 * dereferenced with !!; packetStarted sets the timestamp for each PES packet and seek restarts the
 * sync scan.
 */
package audio.dts

import bits.BitArray
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import extractor.ExtractorOutput
import extractor.TrackOutput
import parsing.ByteReader
import kotlin.math.min

class DtsReader(language: String?) : ElementaryStreamReader {
    /**
     * Holds the current frame header with the sync word in bytes 0 to 3; its bytes are written out
     * as the start of every sample.
     */
    private val headerBuffer: ByteReader
    private var format: Format? = null
    /**
     * Duration of one frame, added to timeUs after each finished sample.
     */
    private var durationUs = 0L
    /**
     * Full frame length in bytes, header included, because bytesRead is still 18 when sample
     * reading starts.
     */
    private var sampleSize = 0

    /** Language of the audio track to be exposed */
    private val language: String?

    private var state = 0

    /**
     * Progress through the header and then the frame; it is not reset between the two, so sample
     * reading resumes at HEADER_SIZE.
     */
    private var bytesRead = 0

    private var formatId: String? = null

    private var timeUs = 0L

    private var trackOutput: TrackOutput? = null

    /**
     * Rolling window holding the last four bytes scanned; it survives across consume calls so a
     * sync word split between PES buffers still matches.
     */
    private var syncWord = 0
    override fun consume(pesBuffer: ByteReader) {
        while (pesBuffer.bytesLeft() > 0) {
            when (state) {
                STATE_FINDING_SYNC -> {
                    if (skipToNextSync(pesBuffer)) {
                        state = STATE_READING_HEADER
                    }
                }

                STATE_READING_HEADER -> {
                    val data = headerBuffer.data
                    // Takes only what is missing from the header, so a header split across buffers
                    // is completed on a later call.
                    val toRead = min(
                        pesBuffer.bytesLeft(),
                        HEADER_SIZE - bytesRead
                    )
                    pesBuffer.readBytes(data, bytesRead, toRead)
                    bytesRead += toRead
                    if (bytesRead == HEADER_SIZE) {
                        // We've finished reading the header. Parse it and prepare to read data.
                        setReadingData(data)
                    }
                }

                STATE_READING_SAMPLE -> {
                    // Limited to the bytes still owed for this frame, so bytes after the frame
                    // stay in the buffer for the next sync search.
                    val bytesToRead = min(pesBuffer.bytesLeft(), sampleSize - bytesRead)
                    trackOutput!!.sampleData(bytesToRead, pesBuffer)
                    bytesRead += bytesToRead
                    if (bytesRead == sampleSize) {
                        // We've read all the bytes of a sample.
                        trackOutput!!.sampleMetadata(
                            timeUs, C.BUFFER_FLAG_KEY_FRAME,
                            sampleSize, 0, null
                        )
                        // Later frames in the same PES packet get timestamps spaced by the frame
                        // duration, until packetStarted sets a new time.
                        timeUs += durationUs
                        // bytesRead is not cleared here; skipToNextSync sets it to 4 when the next
                        // sync word is found.
                        state = STATE_FINDING_SYNC
                    }
                }

                else -> throw IllegalStateException()
            }
        }
    }

    override fun createTracks(
        output: ExtractorOutput,
        idGenerator: TrackIdGenerator
    ) {
        // The id is generated first; formatId is then kept for the Format built from the first
        // header.
        idGenerator.generateNewId()
        idGenerator.checkInitialized()
        formatId = idGenerator.formatId
        idGenerator.checkInitialized()
        trackOutput = output.track(
            idGenerator.trackId, C.TRACK_TYPE_AUDIO
        )
    }

    override fun packetStarted(
        pesTimeUs: Long,
        aligned: Boolean
    ) {
        // aligned is ignored; only the packet time is kept.
        timeUs = pesTimeUs
    }

    override fun packetFinished() {

    }

    /**
     * Drops any partial header or frame; format and timeUs are kept.
     */
    override fun seek() {
        state = STATE_FINDING_SYNC
        bytesRead = 0
        syncWord = 0
    }

    /** Returns whether the value is one of the DTS sync words.  */
    private fun isSyncWord(syncBytes: Int): Boolean {
        return (syncBytes == SYNC_VALUE_16
                || syncBytes == SYNC_VALUE_14
                || syncBytes == SYNC_VALUE_16_REVERSE
                || syncBytes == SYNC_VALUE_14_REVERSE)
    }

    /**
     * Reads bytes until a sync word is found. On success the sync word is stored at the start of
     * the header buffer.
     */
    private fun skipToNextSync(pesBuffer: ByteReader): Boolean {
        while (pesBuffer.bytesLeft() > 0) {
            // Shifting an Int left by 8 pushes the oldest byte out, so after bytes 7F FE 80 01 the
            // window equals 0x7FFE8001.
            syncWord = (syncWord shl 8) or pesBuffer.readUnsignedByte()
            if (isSyncWord(syncWord)) {
                val data = headerBuffer.data
                // Writes the window back in stream order, so the header buffer begins with the
                // sync bytes as they were read.
                data[0] = (syncWord shr 24 and 0xFF).toByte()
                data[1] = (syncWord shr 16 and 0xFF).toByte()
                data[2] = (syncWord shr 8 and 0xFF).toByte()
                data[3] = (syncWord and 0xFF).toByte()
                // The header read goes on at offset 4 and asks for the remaining 14 bytes.
                bytesRead = 4
                // Clears the window so bytes from this match cannot join the next search.
                syncWord = 0
                return true
            }
        }
        return false
    }

    private fun setReadingData(data: ByteArray) {
        // Format fields are parsed only from the first frame; later frames reuse that format.
        if (format == null) {
            val bits: BitArray
            if (data[0].toInt() == 0x7F) {
                bits = BitArray(data)
            } else {
                // A copy is rewritten, so the header bytes forwarded as sample data keep their
                // original order.
                val frame = data.copyOf()
                val first = frame[0].toInt()
                // -2 and -1 are the signed values of the bytes 0xFE and 0xFF.
                if (first == -2 || first == -1) {
                    // Little-endian stream: swap each byte pair.
                    var index = 0
                    // Swaps bytes 0-1, 2-3 and so on; with 18 bytes that is 9 swaps.
                    while (index < frame.size - 1) {
                        val tmp = frame[index]
                        frame[index] = frame[index + 1]
                        frame[index + 1] = tmp
                        index += 2
                    }
                }
                bits = BitArray(frame)
                if (frame[0].toInt() == 0x1F) {
                    // 14-bit stream: pack the 14 data bits of each 16-bit word together.
                    val source = BitArray(frame)
                    // Each pass reads 16 bits, drops the top 2 and writes the other 14 at the
                    // writer's position, so the writer falls 2 bits further behind on each pass.
                    while (source.bitsLeft() >= 16) {
                        source.skipBits(2)
                        val value = source.readBits(14) and 0x3FFF
                        // Number of value bits that fit in the current byte; at bitOffset 2 this
                        // is 6, leaving padding 0 and 8 bits remaining.
                        val firstBits = min(8 - bits.bitOffset, 14)
                        val bitOffset = bits.bitOffset
                        val padding = 8 - bitOffset - firstBits
                        val byteOffset = bits.byteOffset
                        // Keeps only the bits before bitOffset: at bitOffset 2, 0xFF00 shr 2 is
                        // 0x3FC0, whose low byte 0xC0 keeps the top 2 bits.
                        val masked = (((0xFF00 shr bitOffset) or ((1 shl padding) - 1))
                                and bits.data[byteOffset].toInt()).toByte()
                        bits.data[byteOffset] = masked
                        var remaining = 14 - firstBits
                        bits.data[byteOffset] =
                            (masked.toInt() or ((value ushr remaining) shl padding)).toByte()
                        var index = byteOffset + 1
                        // Writes whole middle bytes while more than 8 bits remain; at bitOffset 0,
                        // 6 bits remain and this loop is skipped.
                        while (remaining > 8) {
                            remaining -= 8
                            bits.data[index] = (value ushr remaining).toByte()
                            index++
                        }
                        val tail = 8 - remaining
                        // Keeps the low tail bits of the last byte, then ORs in the value's last
                        // remaining bits above them; at bitOffset 0 this places 6 bits over a
                        // 2-bit tail.
                        bits.data[index] = (bits.data[index].toInt() and ((1 shl tail) - 1)).toByte()
                        bits.data[index] = (((value and ((1 shl remaining) - 1)) shl tail)
                                or bits.data[index].toInt()).toByte()
                        bits.skipBits(14)
                        bits.assertValidOffset()
                    }
                }
                // Reading starts again at the start of frame, over its full length.
                bits.reset(frame, frame.size)
            }
            bits.skipBits(60)
            val channelIndex = bits.readBits(6)
            val channelCount = kotlin.jvm.internal.k_2.a[channelIndex]
            val sampleRateIndex = bits.readBits(4)
            val sampleRate = kotlin.jvm.internal.k_2.b[sampleRateIndex]
            val rateIndex = bits.readBits(5)
            // Indices 29 and up give -1; otherwise integer math applies, so a table value of 768
            // gives 384000.
            val bitrate = if (rateIndex >= 29) -1 else kotlin.jvm.internal.k_2.c[rateIndex] * 1000 / 2
            bits.skipBits(10)
            // Any nonzero value in this 2-bit field adds one channel to the count.
            val extraChannel = if (bits.readBits(2) > 0) 1 else 0
            val newFormat = Format.k(
                formatId, "audio/vnd.dts", bitrate, -1, channelCount + extraChannel,
                sampleRate, null, null, language
            )
            format = newFormat
            trackOutput!!.format(newFormat)
        }

        val first = data[0].toInt()
        var frameSize: Int
        val uses14BitWords: Boolean
        // Where the size and block fields sit depends on the first byte, so each branch reads
        // different header bytes.
        when (first) {
            -2 -> {
                frameSize = (((data[4].toInt() and 3) shl 12) or ((data[7].toInt() and 0xFF) shl 4)
                        or ((data[6].toInt() and 0xF0) shr 4)) + 1
                uses14BitWords = false
            }
            -1 -> {
                frameSize = (((data[7].toInt() and 3) shl 12) or ((data[6].toInt() and 0xFF) shl 4)
                        or ((data[9].toInt() and 0x3C) shr 2)) + 1
                uses14BitWords = true
            }
            0x1F -> {
                frameSize = (((data[6].toInt() and 3) shl 12) or ((data[7].toInt() and 0xFF) shl 4)
                        or ((data[8].toInt() and 0x3C) shr 2)) + 1
                uses14BitWords = true
            }
            else -> {
                // Example: data[5] and 3 = 0, data[6] = 0x3F and data[7] and 0xF0 = 0xF0 give
                // 0x3FF + 1 = 1024.
                frameSize = (((data[5].toInt() and 3) shl 12) or ((data[6].toInt() and 0xFF) shl 4)
                        or ((data[7].toInt() and 0xF0) shr 4)) + 1
                uses14BitWords = false
            }
        }
        if (uses14BitWords) {
            // Converts the 14-bit word count to stored bytes; 1792 * 16 / 14 = 2048, and integer
            // division truncates.
            frameSize = frameSize * 16 / 14
        }
        sampleSize = frameSize

        // Reads a 7-bit block count whose bit positions depend on the same first-byte cases.
        val blocks = when (first) {
            -2 -> ((data[5].toInt() and 1) shl 6) or ((data[4].toInt() and 0xFC) shr 2)
            -1 -> ((data[4].toInt() and 7) shl 4) or ((data[7].toInt() and 0x3C) shr 2)
            0x1F -> ((data[5].toInt() and 7) shl 4) or ((data[6].toInt() and 0x3C) shr 2)
            else -> ((data[4].toInt() and 1) shl 6) or ((data[5].toInt() and 0xFC) shr 2)
        }
        // (blocks + 1) * 32, scaled to microseconds and divided by the first frame's format.w; the
        // result is cut to Int before widening, so every frame uses the first frame's format.
        durationUs = ((blocks + 1) * 32 * C.MICROS_PER_SECOND / format!!.w).toInt().toLong()
        headerBuffer.setPosition(0)
        // Sends all 18 header bytes first; READING_SAMPLE then supplies sampleSize - 18 more.
        trackOutput!!.sampleData(HEADER_SIZE, headerBuffer)
        state = STATE_READING_SAMPLE
    }

    companion object {
        private const val STATE_FINDING_SYNC = 0
        private const val STATE_READING_HEADER = 1
        private const val STATE_READING_SAMPLE = 2

        /**
         * Covers the sync word and every byte the size and block fields read, up to data[9].
         */
        private const val HEADER_SIZE = 18

        private const val SYNC_VALUE_16 = 0x7FFE8001
        private const val SYNC_VALUE_14 = 0x1FFFE800
        private const val SYNC_VALUE_16_REVERSE = -0x180FE80
        private const val SYNC_VALUE_14_REVERSE = -0xE0FF18
    }


    init {
        headerBuffer = ByteReader(ByteArray(HEADER_SIZE))
        this.language = language
    }
}
