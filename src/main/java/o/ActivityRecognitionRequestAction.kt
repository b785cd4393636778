/*
 * Wraps an ACTIVITY_RECOGNITION permission request for one activity as a no-argument function, so
 * it can be passed wherever a () -> Unit action is expected.
 */
package o

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat

class ActivityRecognitionRequestAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        requestActivityRecognition()
    }

    /**
     * The result arrives in the activity's onRequestPermissionsResult carrying request code 1004,
     * which is how it is told apart from other requests.
     */
    fun requestActivityRecognition() {
        // Request ACTIVITY_RECOGNITION permission here.
        ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), 1004
        )
    }
}
