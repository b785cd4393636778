package common

import androidx.compose.ui.platform.isDebugInspectorInfoEnabled

/** Whether the debug features are on: Compose's inspector flag, which debug runs set. */
object FeatureFlags {
    @JvmStatic
    fun getInstance(): FeatureFlags = this

    @JvmStatic
    fun isEnabled() = isDebugInspectorInfoEnabled

    /** The agenda's discover view is one of the debug features. */
    fun isOpenAgendaDiscoverEnabled() = isEnabled()
}
