/*
 * Appends to base one fixed value for IntrinsicSize.Min and another for Max; the when covers both
 * enum entries.
 */
package o

import androidx.compose.foundation.layout.IntrinsicSize

fun applyIntrinsicSize(base: ec, size: IntrinsicSize): ec {
    val modifier: ec = when (size) {
        IntrinsicSize.Min -> glPointSizex
        IntrinsicSize.Max -> lambdainitListeners2com_prirero_android_lock_event_set_SetLockFragment
    }

    return base.findIgnoreUnknownProperties(modifier)
}
