/*
 * Lists the diagnostics entries: build details, a URL override, logs, settings, notification
 * reload and debugging toggles.
 */
package com.prirero.android.ui.diagnostics

enum class DiagnosticsKey {
    CreateDeviceStatusDoc,
    OverrideDsUrlEnabled,
    DsUrl,
    AppVersion,
    AppBranch,
    AppCommit,
    AppBranding,
    AppBuildDate,
    AppId,
    ShowScan,
    AdminMode,
    AppSettings,
    ReloadNotifications,
    AppLogs,
    DisableAppLock,
    EnableDebugging,
}
