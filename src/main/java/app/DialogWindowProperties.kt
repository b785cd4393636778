/*
 * Holds the settings for a dialog window: whether a back press or a tap outside dismisses it, the
 * secure-flag policy, whether the platform default width applies, and whether the decor fits
 * system windows. Equality and hashing cover all five settings, so two instances built with the
 * same values act as the same key.
 */
package app

import androidx.compose.ui.window.SecureFlagPolicy

class DialogWindowProperties(
    val dismissOnBackPress: Boolean = true,
    internal val dismissOnClickOutside: Boolean = true,
    internal val securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    internal val usePlatformDefaultWidth: Boolean = true,
    internal val decorFitsSystemWindows: Boolean = true
) {
    /**
     * Takes only the first three settings and passes true for both usePlatformDefaultWidth and
     * decorFitsSystemWindows.
     */
    constructor(
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit
    ) : this(dismissOnBackPress, dismissOnClickOutside, securePolicy, true, true)

    /**
     * Compares the five settings in declaration order and stops at the first one that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogWindowProperties) return false
        if (dismissOnBackPress != other.dismissOnBackPress) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        if (securePolicy != other.securePolicy) return false
        if (usePlatformDefaultWidth != other.usePlatformDefaultWidth) return false
        return decorFitsSystemWindows == other.decorFitsSystemWindows
    }

    /**
     * Folds the same five settings that equals checks, multiplying by 31 before each add, so equal
     * instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = dismissOnBackPress.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + securePolicy.hashCode()
        result = 31 * result + usePlatformDefaultWidth.hashCode()
        result = 31 * result + decorFitsSystemWindows.hashCode()
        return result
    }
}
