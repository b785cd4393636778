package common

import androidx.compose.ui.platform.isDebugInspectorInfoEnabled

/** Whether the debug features are on: Compose's inspector flag, which debug runs set. */
object FeatureFlags {
    @JvmStatic
    fun isEnabled() = isDebugInspectorInfoEnabled

    /** The share sheet opens for a result (request code 27083), which the screen that shares receives. */
    @JvmStatic
    fun isShareResultEnabled() = true
}
