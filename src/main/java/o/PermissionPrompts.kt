/*
 * Thin getters over PermissionMessages: one switch for whether the pre-permission dialog appears,
 * and title and message strings grouped by permission. Every call asks PermissionRationale again,
 * so nothing is cached here.
 */
package o

import o.PermissionMessages.PermissionRationale

/**
 * The explanation shown before the system asks for a permission: whether the app shows one, and
 * its texts (PermissionMessages').
 */
object PermissionPrompts {
    fun shouldShowPrePermissionDialog(): Boolean = PermissionMessages.isVirtualEventsEnabled()

    /**
     * Gives the same answer as shouldShowPrePermissionDialog, which it calls.
     */
    fun isPrePermissionDialogEnabled(): Boolean = shouldShowPrePermissionDialog()

    object Texts {
        object Camera {
            fun title(): String = PermissionRationale.CameraPhoto.request()
            fun message(): String = PermissionRationale.CameraPhoto.rationale()
        }

        object Storage {
            fun title(): String = PermissionRationale.FileStorage.request()
            fun message(): String = PermissionRationale.FileStorage.rationale()
        }
    }

    /**
     * Permission.Camera returns the same strings as Texts.Camera. Microphone exists only here, and
     * Storage only in Texts.
     */
    object Permission {
        object Camera {
            fun title(): String = PermissionRationale.CameraPhoto.request()
            fun rationale(): String = PermissionRationale.CameraPhoto.rationale()
        }

        object Microphone {
            fun title(): String = PermissionRationale.Microphone.request()
            fun rationale(): String = PermissionRationale.Microphone.rationale()
        }
    }
}
