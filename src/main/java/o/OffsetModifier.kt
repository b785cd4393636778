/*
 * Defines a layout modifier that moves its content by fixed x and y amounts. Measuring passes the
 * incoming constraints to the child, then builds the result from two values of the measured
 * placeable and a block that places it at the converted offsets. Equality, hash and string form
 * all cover x, y and rtlAware.
 */
package o

import o.JavaAnnotationOwner
import o.UnsignedValueConstant
import o.lf
import o.lg
import o.lq
import o.or
import o.q6
import o.setEndIconOnLongClickListener

/**
 * Offsets the content by [x] horizontally and [y] vertically.
 *
 * @param rtlAware picks the relative placement call instead of the plain one
 */
class OffsetModifier(
    val x: Float,
    val y: Float,
    val rtlAware: Boolean,
    inspectorInfo: or.() -> Unit
) : q6(inspectorInfo), UnsignedValueConstant {

    override fun lg.native_onBookmarkMouseUpEvent(measurable: lf, constraints: Long): JavaAnnotationOwner {
        val placeable = measurable.native_onBookmarkMouseUpEvent(constraints)
        return findIgnoreUnknownProperties(placeable.native_onBookmarkMouseUpEvent, placeable.BuiltInFictitiousFunctionClassFactory_3) {
            // rtlAware picks the overload that also receives the placement scope, otherwise the
            // plain overload is used.
            if (rtlAware) {
                lq.BuiltInFictitiousFunctionClassFactory.effectTypeIsVoIP(
                    this,
                    placeable,
                    native_onBookmarkMouseUpEvent(x),
                    native_onBookmarkMouseUpEvent(y)
                )
            } else {
                lq.BuiltInFictitiousFunctionClassFactory.effectTypeIsVoIP(
                    placeable,
                    native_onBookmarkMouseUpEvent(x),
                    native_onBookmarkMouseUpEvent(y)
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? OffsetModifier ?: return false
        // x and y are compared through the helper instead of ==, and both offsets plus the flag
        // must match.
        return setEndIconOnLongClickListener.ProtoBufTypeBuilder(x, otherModifier.x) &&
            setEndIconOnLongClickListener.ProtoBufTypeBuilder(y, otherModifier.y) &&
            rtlAware == otherModifier.rtlAware
    }

    /**
     * Computes (hash(x) * 31 + hash(y)) * 31 + rtlAware's hash, so swapping x and y usually
     * changes the result.
     */
    override fun hashCode(): Int =
        31 * (31 * setEndIconOnLongClickListener.findIgnoreUnknownProperties(x) +
            setEndIconOnLongClickListener.findIgnoreUnknownProperties(y)) + rtlAware.hashCode()

    override fun toString(): String =
        "OffsetModifier(x=${setEndIconOnLongClickListener.effectTypeIsVoIP(x)}, " +
            "y=${setEndIconOnLongClickListener.effectTypeIsVoIP(y)}, rtlAware=$rtlAware)"
}
