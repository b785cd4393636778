/*
 * Holds five Dp values and gives them value semantics: equality and hashing compare all five
 * fields in declaration order, and toString prints each one under a fixed label.
 */
package o

internal class FiveFloats(val start: Dp, val top: Dp, val end: Dp, val bottom: Dp, val extra: Dp) {

    override fun toString(): String {
        return "accessgetMIGRATION_2_3cp(findIgnoreUnknownProperties=$start, effectTypeIsVoIP=$top, " +
                "native_onBookmarkMouseUpEvent=$end, BuiltInFictitiousFunctionClassFactory=$bottom, " +
                "ProtoBufTypeBuilder=$extra)"
    }

    override fun hashCode(): Int {
        // Folds the five hashes with multiplier 31 in the same field order equals uses, so
        // instances that are equal always hash alike.
        return (((start.hashCode() * 31 + top.hashCode()) * 31 + end.hashCode()) * 31 +
                bottom.hashCode()) * 31 + extra.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FiveFloats) return false
        return start == other.start &&
                top == other.top &&
                end == other.end &&
                bottom == other.bottom &&
                extra == other.extra
    }
}
