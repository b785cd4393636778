package common

import androidx.compose.ui.platform.isDebugInspectorInfoEnabled

/** Whether the debug features are on: Compose's inspector flag, which debug runs set. */
object FeatureFlags {
    @JvmStatic
    fun isEnabled() = isDebugInspectorInfoEnabled
}
