/*
 * Holds small byte and text helpers: a lowercase hex digit table, hex digit parsing, a ranged copy
 * of a ByteString's bytes into an OutputBuffer, and a UTF-8 scan that measures up to 64 code
 * points in UTF-16 chars. utf8Size decodes one code point per loop pass and rejects overlong forms
 * and surrogates.
 */
package o

import okio.ByteString

public object Utf8Util {
    /**
     * Returns HEX_DIGITS itself rather than a copy, so any write to the result is seen by every
     * caller.
     */
    @JvmStatic
    public fun hexDigits(): CharArray =
        HEX_DIGITS

    @JvmStatic
    public fun writeTo(
        byteString: ByteString,
        buffer: OutputBuffer,
        begin: Int,
        end: Int,
    ) {
        // end is exclusive: begin 2 and end 5 write three bytes starting at offset 2.
        buffer.write(byteString.data, begin, end - begin)
    }

    /**
     * Counts the UTF-16 chars taken by at most the first 64 code points of [bs]. Returns -1 when
     * malformed bytes, U+FFFD or a control character other than '\n' and '\r' come before that limit.
     */
    @JvmStatic
    public fun utf8Size(bs: ByteArray): Int {
        val i: Int = bs.size
        var j: Int = 0 // byte index
        var k: Int = 0 // code points counted
        var l: Int = 0 // UTF-16 chars counted
        while (j < i) {
            val b: Int = bs[j].toInt()
            val cp: Int
            val byteCount: Int
            // Bytes are signed, so a non-negative value is ASCII. The lead-byte tests shift the
            // sign-extended value, so 110xxxxx shifted right by 5 gives -2.
            if (b >= 0) {
                // 0xxxxxxx
                cp = b
                byteCount = 1
            } else if (b shr 5 == -2) {
                // 110xxxxx 10xxxxxx
                if (i <= j + 1) {
                    return if (k == 64) l else -1
                }
                val c: Int = bs[j + 1].toInt()
                if ((c and 0xc0) != 0x80) {
                    return if (k == 64) l else -1
                }
                // The constant cancels the sign extension and the marker bits: bytes 0xC3 0xA9
                // give 0xFFFFF0C0 xor 0xFFFFF029, which is 0xE9.
                cp = (b shl 6) xor (c xor 0xf80)
                if (cp < 128) {
                    return if (k == 64) l else -1
                }
                byteCount = 2
            } else if (b shr 4 == -2) {
                // 1110xxxx 10xxxxxx 10xxxxxx
                if (i <= j + 2) {
                    return if (k == 64) l else -1
                }
                val c: Int = bs[j + 1].toInt()
                if ((c and 0xc0) != 0x80) {
                    return if (k == 64) l else -1
                }
                val d: Int = bs[j + 2].toInt()
                if ((d and 0xc0) != 0x80) {
                    return if (k == 64) l else -1
                }
                cp = (b shl 12) xor (d xor 0xfffe1f80.toInt() xor (c shl 6))
                // Rejects overlong three-byte forms and the surrogate range U+D800 to U+DFFF.
                if (cp < 2048 || (55296 <= cp && cp < 57344)) {
                    return if (k == 64) l else -1
                }
                byteCount = 3
            } else if (b shr 3 == -2) {
                // 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx
                if (i <= j + 3) {
                    return if (k == 64) l else -1
                }
                val c: Int = bs[j + 1].toInt()
                if ((c and 0xc0) != 0x80) {
                    return if (k == 64) l else -1
                }
                val d: Int = bs[j + 2].toInt()
                if ((d and 0xc0) != 0x80) {
                    return if (k == 64) l else -1
                }
                val e: Int = bs[j + 3].toInt()
                if ((e and 0xc0) != 0x80) {
                    return if (k == 64) l else -1
                }
                cp = (b shl 18) xor (e xor 0x381f80 xor (d shl 6) xor (c shl 12))
                // Rejects values above U+10FFFF, surrogates, and overlong forms below U+10000.
                if (cp > 1114111 || (55296 <= cp && cp < 57344) || cp < 65536) {
                    return if (k == 64) l else -1
                }
                byteCount = 4
            } else {
                return if (k == 64) l else -1
            }
            // This is reached only after a 65th code point decodes, so everything past the first
            // 64 is ignored, valid or not. The k == 64 returns above do the same for bad bytes.
            if (k == 64) {
                return l
            }
            if (isControl(cp)) {
                return -1
            }
            // Code points above U+FFFF count as two chars because they need a surrogate pair, so
            // 'a' followed by U+1F600 gives 3.
            l += if (cp < 65536) 1 else 2
            k += 1
            j += byteCount
        }
        return l
    }

    // Control characters other than '\n' and '\r', and U+FFFD.
    private fun isControl(cp: Int): Boolean =
        cp != 10 && cp != 13 && (cp in 0 until 32 || cp in 127 until 160) || cp == 65533

    /**
     * 'b' and 'B' both give 11. Any char outside 0-9, a-f and A-F throws.
     */
    @JvmStatic
    public fun hexDigitToInt(codePoint: Char): Int =
        when (codePoint) {
            in '0'..'9' -> codePoint - '0'
            in 'a'..'f' -> codePoint - 'a' + 10
            in 'A'..'F' -> codePoint - 'A' + 10
            else ->
                throw IllegalArgumentException(
                    "Unexpected hex digit: " + codePoint,
                )
        }

    private val HEX_DIGITS: CharArray =
        charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
}
