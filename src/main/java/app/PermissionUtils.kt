/*
 * Holds named arrays of Android runtime permission strings and checks whether they are granted
 * against the context held by PrireRoApplication.instance. hasPermission and isPermissionGranted
 * both delegate to hasPermissions, so the API-level gate and the all-granted rule live in one
 * method.
 */
package app

import o.PrireRoApplication
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

object PermissionUtils {

    /**
     * READ_MEDIA_IMAGES and READ_MEDIA_VIDEO are the granular media permissions from API 33, while
     * the storage arrays use READ_EXTERNAL_STORAGE instead.
     */
    @JvmStatic
    val cameraAndMediaPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    )

    @JvmStatic
    val cameraStoragePermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    @JvmStatic
    val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    )

    @JvmStatic
    val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    @JvmStatic
    val internetCameraAudioPermissions = arrayOf(Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    @JvmStatic
    val internetAudioPermissions = arrayOf(Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO)

    @JvmStatic
    val readMediaImagesPermission = Manifest.permission.READ_MEDIA_IMAGES

    /** Opens this app's details page in the system settings (request code 27083). */
	@JvmStatic
    fun openAppSettings(activity: Activity) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The "package" scheme URI names which app's details screen the settings action shows.
            data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivityForResult(intent, 27083)
    }

    /** Returns true when every given permission is granted; always true below API 23. */
    @JvmStatic
    fun hasPermissions(vararg permissions: String): Boolean {
        // Runtime permission checks began at API 23; older releases grant permissions at install
        // time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        // all stops at the first denied permission and returns true for an empty argument list, so
        // hasPermissions() with no arguments is true.
        return permissions.all {
            // PrireRoApplication.instance must already hold a Context when this runs, or the cast
            // fails.
            ContextCompat.checkSelfPermission(PrireRoApplication.instance as Context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    @JvmStatic
    fun hasPermission(permission: String): Boolean {
        return hasPermissions(permission)
    }

    @JvmStatic
    fun isPermissionGranted(permission: String): Boolean = hasPermission(permission)

    @JvmStatic
    fun getMediaImagesPermission(): String = readMediaImagesPermission
}
