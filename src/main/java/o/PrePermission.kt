package o

/**
 * The explanation shown before the system asks for the camera: whether the app shows one, and its
 * texts (PermissionMessages' camera ones).
 */
object PrePermission {
    fun isEnabled(): Boolean = PermissionMessages.isVirtualEventsEnabled()

    object Text {
        fun title(): String = PermissionMessages.PermissionRationale.CameraPhoto.request()

        fun message(): String = PermissionMessages.PermissionRationale.CameraPhoto.rationale()
    }
}
