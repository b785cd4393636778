/*
 * Zero-pads an integer to at least two digits, so 5 becomes "05".
 */
package o

object TwoDigitFormatter : (Int) -> String {
    override fun invoke(value: Int): String = String.format("%02d", value);
}
