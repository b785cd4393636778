package common

import android.os.Build
import o.PermissionMessages

/** The notification permission that Android 13 and later ask for, and the texts that explain it first. */
object NotificationPermission {
    @JvmStatic
    fun isAndroidTIRAMISUOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    object Dialog {
        object Texts {
            @JvmStatic
            fun title(): String = PermissionMessages.PermissionRationale.Notifications.request()

            @JvmStatic
            fun message(): String = PermissionMessages.PermissionRationale.Notifications.rationale()
        }
    }
}
