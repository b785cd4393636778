/*
 * Reports the status of one runtime permission and starts a request for it through an assignable
 * launcher. The status is read with the context's permission check and is either Allowed or
 * Refused with a flag obtained for the activity.
 */
package o

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

class PermissionTracker(
    private val permission: String,
    private val context: Context,
    private val activity: Activity
) : PermissionAccess {

    /**
     * Built once during construction from checkPermission, after context and activity are already
     * set.
     */
    val state: am =
        bd.findIgnoreUnknownProperties(checkPermission())
    var launcher: F<String>? = null

    override fun currentStatus(): AccessStatus {
        return (state as bl).effectTypeIsVoIP() as AccessStatus
    }

    override fun launchRequest() {
        // Callers must assign launcher before this call, or an IllegalStateException is thrown.
        launcher?.native_onBookmarkMouseUpEvent(permission, null) ?: throw IllegalStateException("ActivityResultLauncher cannot be null")
    }

    fun checkPermission(): AccessStatus {
        return if (getDayOfWeekMaxTextLength.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            AccessStatus.Allowed
        } else {
            // Refused carries whatever boolean this call returns for the activity and permission.
            val hasBeenDeniedBefore = getSessionRowThemeOverride.FW_(
                activity,
                permission
            )
            AccessStatus.Refused(hasBeenDeniedBefore)
        }
    }
}
