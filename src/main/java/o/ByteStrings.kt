/*
 * Byte-buffer helpers: bounds checks, range comparison, hex rendering, byte-order reversal, plus
 * an empty-buffer sentinel and an unset-size sentinel that resolveDefault and resolveSize swap for
 * real values.
 */
package o

import kotlin.text.concatToString
import okio.ByteString

private val EMPTY_BUFFER = NavBackStackEntrydefaultFactory2.BuiltInFictitiousFunctionClassFactory()

// Sentinel meaning "use the full size of the array or string".
private const val UNSET_SIZE = -1_234_567_890

internal fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
  // Infix or binds tighter than <, so this catches either value being negative, and size - offset
  // avoids overflowing a sum. Example: size=10, offset=4, byteCount=7 throws since 6 < 7.
  if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
    throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
  }
}

/**
 * No bounds checks here, so callers validate both ranges first; a byteCount of 0 returns true.
 */
internal fun rangeEquals(
  a: ByteArray,
  aOffset: Int,
  b: ByteArray,
  bOffset: Int,
  byteCount: Int
): Boolean {
  for (i in 0 until byteCount) {
    if (a[i + aOffset] != b[i + bOffset]) return false
  }
  return true
}

internal fun Byte.toHexString(): String {
  val result = CharArray(2)
  result[0] = HexDigits.digits[(this.toInt() shr 4) and 0xf]
  result[1] = HexDigits.digits[this.toInt() and 0xf]
  return result.concatToString()
}

internal fun Int.toHexString(): String {
  // Needed because indexOfFirst returns -1 when every digit is '0'.
  if (this == 0) return "0"

  val result = CharArray(8)
  result[0] = HexDigits.digits[this shr 28 and 0xf]
  result[1] = HexDigits.digits[this shr 24 and 0xf]
  result[2] = HexDigits.digits[this shr 20 and 0xf]
  result[3] = HexDigits.digits[this shr 16 and 0xf]
  result[4] = HexDigits.digits[this shr 12 and 0xf]
  result[5] = HexDigits.digits[this shr 8 and 0xf]
  result[6] = HexDigits.digits[this shr 4 and 0xf]
  result[7] = HexDigits.digits[this and 0xf]

  // Skip leading zeros.
  val offset = result.indexOfFirst { it != '0' }
  // Example: 0x1A leaves six leading zeros, so offset is 6 and two digits remain.
  return result.concatToString(startIndex = offset, endIndex = result.size)
}

internal fun emptyBuffer() = EMPTY_BUFFER

/**
 * The identity check means only the shared EMPTY_BUFFER is swapped for a fresh instance.
 */
internal fun NavBackStackEntrydefaultFactory2.BuiltInFictitiousFunctionClassFactory.resolveDefault(): NavBackStackEntrydefaultFactory2.BuiltInFictitiousFunctionClassFactory {
  return if (this === EMPTY_BUFFER) NavBackStackEntrydefaultFactory2.BuiltInFictitiousFunctionClassFactory() else this
}

internal fun unsetSize() = UNSET_SIZE

/**
 * Only the exact sentinel maps to the full size; any other value, negatives too, passes through
 * unchanged.
 */
fun ByteString.resolveSize(size: Int): Int {
  return if (size == UNSET_SIZE) this.size else size
}

fun ByteArray.resolveSize(size: Int): Int {
  return if (size == UNSET_SIZE) this.size else size
}

/**
 * Each term moves one masked byte to its mirror slot, and ushr stops sign fill. Example:
 * 0x0102030405060708 becomes 0x0807060504030201.
 */
fun Long.reverseBytes(): Long {
  return (
    (this and 0x00ffL shl 56) or
      (this and 0xff00L shl 40) or
      (this and 0x00ff0000L shl 24) or
      (this and 0x00ff000000L shl 8) or
      (this and 0x00ff00000000L ushr 8) or
      (this and 0x00ff0000000000L ushr 24) or
      (this and 0x00ff000000000000L ushr 40) or
      (this and 0x00ffffffffffffffL.inv() ushr 56)
  )
}

fun Short.reverseBytes() = (
  ((this.toInt() and 0xff) shl 8) or
    ((this.toInt() and 0xff00) ushr 8)
  ).toShort()

fun Int.reverseBytes() = (
  (this and 0x000000ff shl 24) or
    (this and 0x0000ff00 shl 8) or
    (this and 0x00ff0000 ushr 8) or
    (this and 0x00ffffff.inv() ushr 24)
  )
