/*
 * Handles the result map of a permission request made before opening a web file chooser. If any
 * permission was granted, it passes the camera grant and whether every non-camera permission was
 * granted to WebFileChooser.openFileChooser. Otherwise it answers the web callback with null and
 * dispatches through WebFileChooser.
 */
package o

import android.Manifest.permission
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.prirero.android.PrireRoActivity

class FileChooserPermissionCallback(
        private val callback: ValueCallback<Array<Uri>>?,
        private val chooser: WebFileChooser,
        private val activity: PrireRoActivity,
        private val params: WebChromeClient.FileChooserParams
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(permissions: Map<String, Boolean>) {
        if (permissions.isNotEmpty()) {
            // The first granted entry ends the loop with a return, whichever permission it is; for
            // example, {CAMERA: true, storage: false} gives camera true and storage false.
            for ((_, value) in permissions) {
                if (value) {
                    val cameraPermission = (permissions[permission.CAMERA] == true)
                    val storagePermissions = permissions.filterNot { it.key == permission.CAMERA }

                    if (storagePermissions.isNotEmpty()) {
                        var storageGranted = true
                        for (storagePermissionGranted in storagePermissions.values) {
                            if (storagePermissionGranted == false) {
                                storageGranted = false
                                break
                            }
                        }
                        WebFileChooser.openFileChooser(chooser, activity, cameraPermission, storageGranted, callback, params)
                    } else {
                        // When the map holds only the camera entry, storage counts as granted.
                        WebFileChooser.openFileChooser(chooser, activity, cameraPermission, true, callback, params)
                    }
                    return
                }
            }
        }
        // Reached on an empty map or when every permission was denied; null tells the WebView that
        // no file was chosen.
        callback?.onReceiveValue(null)
        // Indirect call with the activity as its only argument
        WebFileChooser.dispatch(arrayOf<Any?>(activity), -1248581090, 1248581091, System.currentTimeMillis().toInt())
    }
}
