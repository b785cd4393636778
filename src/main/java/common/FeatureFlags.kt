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

    /** The poll document whose pushes are not shown; none is set aside in this version, so every poll push is handled. */
    fun pollDocId(): String? = null

    /** The share sheet opens for a result (request code 27083), which the screen that shares receives. */
    @JvmStatic
    fun isShareResultEnabled() = true
}
