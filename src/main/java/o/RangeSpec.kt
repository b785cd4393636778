/*
 * A sealed choice between no value and a Long start, size or length.
 */
package o

internal sealed class RangeSpec {
    object Unset : RangeSpec()
    class Start(val value: Long) : RangeSpec()
    class Size(internal val value: Long) : RangeSpec()
    class Length(internal val value: Long) : RangeSpec()
}
