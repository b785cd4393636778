/*
 * Holds four optional snapshot parts, each null by default.
 */
package app

data class StateSnapshot(
    val index: SnapshotIndex? = null,
    val data: SnapshotData? = null,
    val observer: SnapshotObserver? = null,
    val settings: SnapshotSettings? = null
) {
    /**
     * Prints each field value after its own fixed label, not after the property name.
     */
    override fun toString(): String =
        "setLooper(findIgnoreUnknownProperties=$index, BuiltInFictitiousFunctionClassFactory=$data, effectTypeIsVoIP=$observer, native_onBookmarkMouseUpEvent=$settings)"
}
