/*
 * Groups an anchor, a size-transforming function, a value spec and a flag into a value whose
 * equality and hash cover all four fields.
 */
package o

class ResizeSpec(
    val source: Anchor,
    val selector: (MeasureUtils) -> MeasureUtils,
    val remote: ValueSpec<MeasureUtils>,
    val flag: Boolean
) {
    /**
     * The labels printed here differ from the property names, so log output does not match the
     * field names.
     */
    override fun toString(): String =
        "ObservableWithLatestFromManyWithLatestInnerObserver(BuiltInFictitiousFunctionClassFactory=" + source +
            ", findIgnoreUnknownProperties=" + selector +
            ", native_onBookmarkMouseUpEvent=" + remote +
            ", effectTypeIsVoIP=" + flag + ")"

    override fun hashCode(): Int =
        ((source.hashCode() * 31 + selector.hashCode()) * 31 + remote.hashCode()) * 31 + (if (flag) 1 else 0)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResizeSpec) return false
        if (source != other.source) return false
        // Ordinary lambdas compare by identity, so two specs with separately created selectors are
        // unequal.
        if (selector != other.selector) return false
        if (remote != other.remote) return false
        return flag == other.flag
    }
}
