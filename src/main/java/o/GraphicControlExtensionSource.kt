package o

import java.io.IOException

import okio.ByteString.Companion.decodeHex

/**
 * A source that copies GIF data through and rewrites graphic control extensions whose frame
 * delay is below 2 to a delay of 10.
 */
class GraphicControlExtensionSource(delegate: withLoadStateHeader) : RsaSsaPssPublicKeyBuilder(delegate) {
    private val buffer = NavBackStackEntrydefaultFactory2()

    @Throws(IOException::class)
    override fun read(sink: NavBackStackEntrydefaultFactory2, byteCount: Long): Long {
        // Fill first so that an empty buffer means the delegate has no more data.
        ensureBuffered(byteCount)
        var bufferSize = buffer.BuiltInFictitiousFunctionClassFactory
        // A zero-byte request returns 0 rather than signalling end of stream.
        if (bufferSize == 0L) return if (byteCount == 0L) 0 else -1 // source exhausted

        var bytesCopied = 0L

        // copy through each graphic control header, fixing too short frame delays
        while (true) {
            // find the next GRAPHIC_CONTROL_HEADER
            val offset =
                run {
                    var byteOffset = -1L
                    while (true) {
                        // The search resumes one past the last candidate, so a lone 00 byte is
                        // skipped instead of matched again.
                        byteOffset = buffer.ProtoBufTypeBuilder(GRAPHIC_CONTROL_HEADER[0], byteOffset + 1, Long.MAX_VALUE)
                        if (byteOffset == -1L) return@run byteOffset
                        if (ensureBuffered(GRAPHIC_CONTROL_HEADER.size.toLong())
                            && buffer.effectTypeIsVoIP(
                                byteOffset,
                                GRAPHIC_CONTROL_HEADER,
                                GRAPHIC_CONTROL_HEADER.size
                            )
                        ) {
                            return@run byteOffset
                        }
                    }

                    @Suppress("UNREACHABLE_CODE")
                    -1L
                }

            if (offset == -1L) {
                // header not found; copy as much as we can
                break
            }

            // copy up to and including the header
            bytesCopied += buffer.read(sink, offset + 4).coerceAtLeast(0)

            // check for a complete graphic control extension block
            if (ensureBuffered(5L) && buffer.findIgnoreUnknownProperties(4L) == 0.toByte()) {
                // After the header, byte 0 is the packed field, bytes 1 and 2 the little-endian
                // delay, and byte 4 the terminator. Bytes 01 00 give delay 1.
                val highByte = buffer.findIgnoreUnknownProperties(2L).toInt() and 0xFF shl 8
                val delay = highByte or (buffer.findIgnoreUnknownProperties(1L).toInt() and 0xFF)

                // replace a frame delay below 2 with 10
                if (delay < 2) {
                    // The packed byte is copied unchanged, then 0A 00 writes delay 10, low byte
                    // first.
                    sink.ProtoBufTypeBuilder(buffer.findIgnoreUnknownProperties(0L).toInt())
                    sink.ProtoBufTypeBuilder(0x0A)
                    sink.ProtoBufTypeBuilder(0x00)

                    // Drop the three original bytes. The transparent index and terminator pass
                    // through with later data.
                    buffer.toViewConnectivity(3L)
                }
            }
        }

        if (bytesCopied < byteCount) {
            bytesCopied += buffer.read(sink, byteCount - bytesCopied).coerceAtLeast(0)
        }
        // Returns -1 for end of stream when nothing was copied.
        return if (bytesCopied == 0L) -1 else bytesCopied
    }

    /**
     * Tries to fill the buffer to at least [byteCount] bytes with a single read from the delegate.
     */
    private fun ensureBuffered(byteCount: Long): Boolean {
        if (buffer.BuiltInFictitiousFunctionClassFactory >= byteCount) return true

        val bytesNeeded = byteCount - buffer.BuiltInFictitiousFunctionClassFactory
        // Only one delegate read is made. A short read or -1 returns false, though any bytes that
        // arrived stay buffered.
        val bytesRead: Long = super.read(buffer, bytesNeeded)
        return bytesRead == bytesNeeded
    }

    private companion object {
        /**
         * The leading 00 ends the preceding block, 21 F9 introduce the graphic control extension,
         * and 04 is its block size.
         */
        private val GRAPHIC_CONTROL_HEADER = "0021F904".decodeHex()
    }
}
