/*
 * Mutable holder for a float value, an enabled flag and an optional fragment. It has a
 * hand-written toString and a hash that combines the three fields with the usual multiply-by-31
 * scheme.
 */
package app

data class FragmentValueState(
    var value: Float = 0f,
    var enabled: Boolean = true,
    var fragment: CameraDialogFragment? = null
) {
    override fun toString(): String =
        "SignatureControllerViewExternalSyntheticLambda0(effectTypeIsVoIP=" + value +
            ", native_onBookmarkMouseUpEvent=" + enabled +
            ", findIgnoreUnknownProperties=" + fragment + ")"

    override fun hashCode(): Int {
        val hashCode = value.hashCode()
        val enabledHash = if (enabled) 1 else 0
        return (hashCode * 31 + enabledHash) * 31 + (fragment?.hashCode() ?: 0)
    }
}
