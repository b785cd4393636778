/*
 * Turns a UI timeout into the one the platform recommends for the user's accessibility settings.
 */
package o

import android.view.accessibility.AccessibilityManager

object AccessibilityTimeouts {
    fun recommendedTimeoutMillis(
        accessibilityManager: AccessibilityManager,
        originalTimeout: Int,
        uiContentFlags: Int
    ): Int =
        accessibilityManager.getRecommendedTimeoutMillis(originalTimeout, uiContentFlags)
}
