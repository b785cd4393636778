package o

import java.util.Arrays

import kotlin.text.Charsets

import okio.ByteString

object Base64Codec {

    /**
     * Standard alphabet, indexed by 6-bit values 0..63 to give output bytes.
     */
    private val BASE64_ALPHABET = ByteString.Companion.native_onBookmarkMouseUpEvent("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").ProtoBufTypeBuilder_4

    /**
     * URL-safe alphabet; it differs only in the chars for 62 and 63.
     */
    private val URL_SAFE_ALPHABET = ByteString.Companion.native_onBookmarkMouseUpEvent("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").ProtoBufTypeBuilder_4

    @JvmStatic
    fun encodeBase64(bs: ByteArray): String {
        val map = BASE64_ALPHABET
        // Padded length: 5 input bytes give (5 + 2) / 3 * 4 = 8 chars.
        val out = ByteArray((bs.size + 2) / 3 * 4)
        // Largest multiple of 3 not above the size, e.g. 5 gives 3.
        val end = bs.size - bs.size % 3
        var i = 0
        var index = 0

        // Every 3 input bytes become 4 output chars.
        while (i < end) {
            val b0 = bs[i].toInt()
            val b1 = bs[i + 1].toInt()
            val b2 = bs[i + 2].toInt()
            // Masking with 0xff undoes the sign extension of negative bytes before shifting right.
            out[index++] = map[(b0 and 0xff) shr 2]
            out[index++] = map[((b0 and 0x03) shl 4) or ((b1 and 0xff) shr 4)]
            out[index++] = map[((b1 and 0x0f) shl 2) or ((b2 and 0xff) shr 6)]
            out[index++] = map[b2 and 0x3f]
            i += 3
        }

        // Encode the remaining 1 or 2 bytes and pad with '='.
        when (bs.size - end) {
            1 -> {
                val b0 = bs[i].toInt()
                out[index++] = map[(b0 and 0xff) shr 2]
                out[index++] = map[(b0 and 0x03) shl 4]
                out[index++] = '='.code.toByte()
                out[index] = '='.code.toByte()
            }
            2 -> {
                val b0 = bs[i].toInt()
                val b1 = bs[i + 1].toInt()
                out[index++] = map[(b0 and 0xff) shr 2]
                out[index++] = map[((b0 and 0x03) shl 4) or ((b1 and 0xff) shr 4)]
                out[index++] = map[(b1 and 0x0f) shl 2]
                out[index] = '='.code.toByte()
            }
        }

        // Output holds only ASCII, so each byte becomes one char.
        return String(out, Charsets.UTF_8)
    }

    @JvmStatic
    fun decodeBase64(s: String): ByteArray? {
        // Ignore trailing '=' padding and whitespace.
        var limit = s.length
        while (limit > 0) {
            val c = s[limit - 1]
            if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                break
            } else {
                limit--
            }
        }

        // If the input includes whitespace, this output array
        // will be longer than necessary.
        val out = ByteArray((limit * 6L / 8L).toInt())
        var outCount = 0
        var inCount = 0

        var word = 0
        for (pos in 0 until limit) {
            val c = s[pos]

            val bits: Int
            if (c in 'A'..'Z') {
                // char ASCII value
                //  A    65    0
                //  Z    90    25 (ASCII - 65)
                bits = c.toInt() - 65
            } else if (c in 'a'..'z') {
                // char ASCII value
                //  a    97    26
                //  z    122   51 (ASCII - 71)
                bits = c.toInt() - 71
            } else if (c in '0'..'9') {
                // char ASCII value
                //  0    48    52
                //  9    57    61 (ASCII + 4)
                bits = c.toInt() + 4
            } else if (c == '+' || c == '-') {
                // Both '+' and '-' map to 62, so either alphabet decodes.
                bits = 62
            } else if (c == '/' || c == '_') {
                bits = 63
            } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                continue
            } else {
                // Any other char, including '=' before the trailing run, rejects the whole input.
                return null
            }

            // Append this char's 6 bits to the word.
            word = word shl 6 or bits

            inCount++

            // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
            if (inCount % 4 == 0) {
                // Only the low 24 bits are used; older bits shifted higher are dropped by toByte.
                out[outCount++] = (word shr 16).toByte()
                out[outCount++] = (word shr 8).toByte()
                out[outCount++] = word.toByte()
            }
        }

        // Leftover chars: "QQ==" leaves 2, so 1040 shl 12 shr 16 gives byte 65.
        if (inCount % 4 == 1) {
            // We read 1 char followed by "===". But 6 bits is a truncated byte! Fail.
            return null
        } else if (inCount % 4 == 2) {
            // We read 2 chars followed by "=="
            out[outCount++] = (word shl 12 shr 16).toByte()
        } else if (inCount % 4 == 3) {
            // We read 3 chars, followed by "="
            word = word shl 6
            out[outCount++] = (word shr 16).toByte()
            out[outCount++] = (word shr 8).toByte()
        }

        // Trim when skipped whitespace or a partial final group left unused slots.
        return if (outCount == out.size) out else Arrays.copyOf(out, outCount)
    }
}
