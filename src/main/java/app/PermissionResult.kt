/*
 * Permission outcome: granted, or denied with a flag telling whether to show rationale.
 */
package app

sealed interface PermissionResult {
    data class Denied(val shouldShowRationale: Boolean) : PermissionResult
    object Granted : PermissionResult
}
