/*
 * Holds a pixel padding and a colour int, with defaults 2 and 0xFF000000.
 */
package o

data class PaddingStyle(
    val paddingPx: Int = 2,
    val visibleColor: Int = 0xFF000000.toInt(),
) {
    override fun toString(): String =
        "_addSetterMethod(ProtoBufTypeBuilder=$paddingPx, effectTypeIsVoIP=$visibleColor)"
}
